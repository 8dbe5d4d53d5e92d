/*
 * Screen that collects a server, a user name and a password and starts a certificate download for
 * them. onCreate binds the three fields and gives the back and download buttons one shared click
 * listener. The keyboard's Go action on the password field goes to a listener that is handed the
 * download button. downloadCertificate runs AccountStore.checkCertificate first, and only if that
 * passes does it show a cancelable progress dialog and start the download, passing the dialog to
 * the callback. confirmDeleteServer stores the server on the shared dialog listener before showing
 * the confirmation, and dismissPopup closes the server popup if it is open.
 */
package com.talririo.cloud.phone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talririo.icab.talririo.R;

import unnamed.ConfirmDialogListener;
import unnamed.DeleteItemDialogListener;
import unnamed.DownloadCallback;
import unnamed.DownloadCertificateAdapter;
import unnamed.DownloadCertificateClickListener;
import unnamed.AccountStore;
import unnamed.ServerListToggleListener;
import unnamed.SubmitActionListener;

public class DownLoadCertificate extends BaseActivity {

    /**
     * One listener instance is reused for every delete confirmation, and confirmDeleteServer
     * overwrites its item field on each call, so the dialog acts on the most recently requested
     * server.
     */
    ConfirmDialogListener confirmListener = new DeleteItemDialogListener(this);
    public EditText nameEdit;
    public EditText pwdEdit;
    public DownloadCertificateAdapter serverAdapter;
    public EditText serverEdit;
    public PopupWindow popupWindow;

    @Override
    protected void killSelfIfBackground() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_certificate);
        View leftView = findViewById(R.id.btn_back);
        View rightView = findViewById(R.id.btn_download);
        serverEdit = (EditText) findViewById(R.id.et_server);
        nameEdit = (EditText) findViewById(R.id.et_name);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        // The Go action makes the soft keyboard's submit key reach SubmitActionListener, which
        // receives the download button.
        pwdEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
        pwdEdit.setOnEditorActionListener(new SubmitActionListener(this, rightView));
        DownloadCertificateClickListener listener = new DownloadCertificateClickListener(this);
        leftView.setOnClickListener(listener);
        rightView.setOnClickListener(listener);
        findViewById(R.id.drop_server).setOnClickListener(new ServerListToggleListener(this, serverEdit));
        // Prefills the server field from the "server" intent extra; when the extra is absent the
        // field ends up empty.
        serverEdit.setText(getIntent().getStringExtra("server"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    void showConfirmDialog(String server, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setPositiveButton(R.string.SHORTCUT_DELETE, listener);
            dialog.setNegativeButton(R.string.SHORTCUT_CANCEL, null);
            // The server name becomes the single format argument of the localized confirm message.
            dialog.setMessage(String.format(this.getString(R.string.SHORTCUT_DEL_CONFIRM_PHONE), new Object[] { server}));
            // No dialog is shown while the activity is finishing; any exception from building or
            // showing it is caught and printed.
            if (!this.isFinishing()) {
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadCertificate(final String host, String email, String pwd) {
        // The progress dialog and the download start only when checkCertificate returns true for
        // these inputs.
        if (AccountStore.checkCertificate(this, host, email, pwd, 0)) {
            ProgressDialog dialog = showCancelableProgressDialog(R.string.CERT_DOWNLOADING_PHONE);
            AccountStore.downloadCertificate(this, host, email, pwd, new DownloadCallback(this, host, email, dialog));
        }
    }

    public void confirmDeleteServer(String server) {
        confirmListener.item = server;
        showConfirmDialog(server, confirmListener);
    }

    boolean dismissPopup() {
        // Returns true only when a visible popup was actually dismissed; no popup or a hidden one
        // gives false.
        if ((popupWindow != null) && (popupWindow.isShowing())) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onSessionError(int errcode) {
    }

}

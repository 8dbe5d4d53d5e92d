/*
 * A settings screen that keeps a base menu in a content view and slides in sub-panels for general,
 * remote display, storage, account, password, about, feedback and commit-log settings. Each
 * sub-panel is inflated from a ViewStub the first time it is opened, kept in a field, and reused
 * after that. showPanel and hidePanel start a horizontal translate of the content view; the
 * animation listeners they attach finish the panel change. Back presses close the open sub-panel
 * before the activity finishes. Button clicks go through shared listener objects that call back
 * into the public show, submit and change methods here.
 */
package com.talririo.cloud.phone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talririo.cloud.phone.entity.UserEntity;
import com.talririo.icab.talririo.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipFile;

import jni.talririo.com.CyRemoteView;
import jni.talririo.com.NativeFunction;

import unnamed.AccountStore;
import unnamed.AnimationFactory;
import unnamed.AppInfoUtil;
import unnamed.AppSettings;
import unnamed.AppVersion;
import unnamed.SettingPasswordChangeThread;
import unnamed.ClearCacheClickListener;
import unnamed.CrashLogUploader;
import unnamed.DeviceUtil;
import unnamed.DisplayOptionClickListener;
import unnamed.NoopDialogClickListener;
import unnamed.PostSuggestionsTask;
import unnamed.FeedbackTextWatcher;
import unnamed.SlideInAnimationListener;
import unnamed.KillBackgroundReceiver;
import unnamed.LoginPrefs;
import unnamed.LoginSettingToggleListener;
import unnamed.SettingLogoutConfirmListener;
import unnamed.NetworkInfoHelper;
import unnamed.QualityRadioListener;
import unnamed.ServerConfig;
import unnamed.MyAccountClickListener;
import unnamed.SettingClickListener;
import unnamed.SettingDropPopup;
import unnamed.AgeDropdownItemListener;
import unnamed.SexDropdownItemListener;
import unnamed.SettingEditorActionListener;
import unnamed.SexFieldClickListener;
import unnamed.SexFieldTouchListener;
import unnamed.AgeFieldClickListener;
import unnamed.AgeFieldTouchListener;
import unnamed.SlideOutAnimationListener;
import unnamed.StatisticsReporter;
import unnamed.TrafficDao;

/**
 * Holds the logged-in user taken from the launch intent and the lazily inflated panel views. The
 * static accessors near the end let the listener and worker classes reach this activity's private
 * state.
 */
public class Setting extends BaseActivity {
    ArrayAdapter listAdapter;
    BroadcastReceiver killReceiver;
    /**
     * Created on the first call to the age or sex dropdown and reused afterwards, so its width and
     * height come from that first call.
     */
    public SettingDropPopup agePopup;
    public SettingDropPopup sexPopup;
    /**
     * The display-mode row that currently shows the check mark, or null if the stored display mode
     * matched no row.
     */
    TextView selectedOption;
    public UserEntity user;
    /**
     * Produces names such as 2020-01-31-13-05-09 (year-month-day-hour-minute-second), read through
     * getDateFormat.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Has two %s slots that uploadCrashLogs fills with a platform label and the build string.
     */
    private String headerFormat = "【%s】【%s】:";

    /**
     * Built once, when the class loads, from the external storage root plus the talririo/crash
     * subfolder.
     */
    private final static String crashDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talririo/crash/";

    /**
     * Renders two integers as a fraction, for example 3 and 10 give 3/10.
     */
    public final static String FRACTION_FORMAT = "%d/%d";

    public View contentView;
    View iboxPanel;
    View commonPanel;
    View icabPanel;
    View aboutPanel;
    View loginSetView;
    public ToggleButton loginSetToggle;

    public View myAccountPanel;
    public View commitLogPanel;

    public View passwordPanel;
    public EditText oldPasswordInput;
    public EditText confirmPasswordInput;
    public EditText newPasswordInput;
    public Button confirmButton;
    TextView spaceText;
    TextView titleView;
    TextView trafficTitle;
    TextView trafficText;
    public View basePanel;
    public View feedbackPanel;

    /**
     * SharedPreferences file holding the userclicked flag that controls the new-feature dot on the
     * feedback entry.
     */
    public static String feedbackPrefsName = "SETTING_FEEDBACK_DATA";
    /**
     * SharedPreferences file read by showCommitLog for the lastdate and lastid keys.
     */
    public static String commitLogPrefsName = "SETTING_COMMITLOG_DATA";

    @Override
    public void onBackPressed() {
        // Panels are checked in this fixed order and only the first visible one is closed per
        // press. The activity finishes only when no sub-panel is showing, so the base menu is what
        // is visible at that point.
        if (commonPanel != null && commonPanel.isShown()) {
            hidePanel(commonPanel);
        } else if(iboxPanel != null && iboxPanel.isShown()) {
            hidePanel(iboxPanel);
        } else if (icabPanel != null && icabPanel.isShown()) {
            hidePanel(icabPanel);
        } else if (myAccountPanel != null && myAccountPanel.isShown()) {
            hidePanel(myAccountPanel);
        } else if (passwordPanel != null && passwordPanel.isShown()) {
            hidePanel(passwordPanel);
        } else if (aboutPanel != null && aboutPanel.isShown()) {
            hidePanel(aboutPanel);
        } else if (feedbackPanel != null && feedbackPanel.isShown()) {
            hidePanel(feedbackPanel);
        } else if (commitLogPanel != null && commitLogPanel.isShown()) {
        	hidePanel(commitLogPanel);
        } else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below must exist in this layout; each sub-panel layout is pulled in
        // later by inflating its ViewStub.
        setContentView(R.layout.setting);

        View userGuide, myAccountBtn, commitLogBtn;

        View backButton = findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        basePanel = contentView.findViewById(R.id.base_setting);
        userGuide = basePanel.findViewById(R.id.help);
        View commonSetting = basePanel.findViewById(R.id.common);
        View icabSetting = basePanel.findViewById(R.id.icab);
        myAccountBtn = basePanel.findViewById(R.id.my_account);
        View iboxSetting = basePanel.findViewById(R.id.ibox);
        View about = basePanel.findViewById(R.id.about);
        View feedback = basePanel.findViewById(R.id.feedback);
        commitLogBtn = basePanel.findViewById(R.id.commitlog);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        View newDot = findViewById(R.id.img_setting_newdot);

        AppVersion appVersion = new AppVersion();
        // The version name loaded here decides whether the new-feature dot is shown.
        appVersion.load(this, false);

        SharedPreferences prefs = getSharedPreferences(feedbackPrefsName, MODE_PRIVATE);
        boolean clicked = prefs.getBoolean("userclicked", false);
        // The dot appears only when the version name is exactly 3.4.0 and the user has not opened
        // feedback yet. For example, version 3.4.1 hides it, and so does 3.4.0 once showFeedback
        // has stored userclicked as true.
        if (appVersion.versionName.compareTo("3.4.0") == 0 && !clicked) {
            newDot.setVisibility(View.VISIBLE);
        } else {
            newDot.setVisibility(View.GONE);
        }

        SettingClickListener listener = new SettingClickListener(this);

        Bundle extras = getIntent().getExtras();
        // The Bundle needs the class loader of UserEntity to rebuild the parcelable. The intent
        // must carry extras with a user entry, or the isIboxEnabled call below throws.
        extras.setClassLoader(UserEntity.class.getClassLoader());
        user = extras.getParcelable("user");

        about.setOnClickListener(listener);
        commonSetting.setOnClickListener(listener);
        if (user.isIboxEnabled()) {
            iboxSetting.setOnClickListener(listener);
        } else {
            icabSetting.setBackgroundResource(R.drawable.sel_setting_bottom_item);
            iboxSetting.setVisibility(View.GONE);
        }
        icabSetting.setOnClickListener(listener);
        backButton.setOnClickListener(listener);

        // Locale.equals compares language and country, so the guide stays visible only for the
        // zh_CN default locale and not for other Chinese locales.
        if (Locale.CHINA.equals(Locale.getDefault())) {
            // 如果是中文
            userGuide.setOnClickListener(listener);
        } else {
            // 如果不是中文
            userGuide.setVisibility(View.GONE);
        }

        myAccountBtn.setOnClickListener(listener);
        confirmButton.setOnClickListener(listener);
        feedback.setOnClickListener(listener);
        commitLogBtn.setOnClickListener(listener);

        // Registered here and unregistered in onDestroy. The pairing must be kept, or a receiver
        // leak or an unregister error follows.
        killReceiver = new KillBackgroundReceiver(this);
        IntentFilter filter = new IntentFilter("com.talririo.kill.background");
        registerReceiver(killReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(killReceiver);
    }

    @Override
    protected void onStop() {
        // Login and app settings are written on every stop, so changes made through the toggles
        // are kept even if the process is later killed.
        LoginPrefs.save(this);
        AppSettings.saveSettings(this);
        super.onStop();
    }

    /**
     * Runs only while the base menu is hidden. It slides the content view right by the base
     * panel's width, and the listener receives the panel to close.
     */
    void hidePanel(View lastPanel) {
        hideKeyboard();

        if (!basePanel.isShown()) {
            // The password panel is opened from My Account, so leaving it sets the title back to
            // My Account. Leaving any other panel restores the main settings title.
            if (lastPanel == passwordPanel) {
                titleView.setText(R.string.SHORTCUT_SETTING_MY_ACCOUNT);
            } else {
                titleView.setText(R.string.SHORTCUT_SETTING);
            }
            // The width is read at call time, so the slide distance follows the current layout.
            // Before the first layout pass it is 0.
            int amount = basePanel.getWidth();
            Animation animation = AnimationFactory.createTranslateAnimation(0, amount, 0, 0);
            animation.setAnimationListener(new SlideInAnimationListener(this, amount, lastPanel));
            contentView.startAnimation(animation);
        }
    }

    /**
     * The negative distance slides the content view left by one panel width. A panel that is
     * already showing does not animate again.
     */
    void showPanel(View panel) {
        if (!panel.isShown()) {
            int amount = -basePanel.getWidth();
            Animation animation = AnimationFactory.createTranslateAnimation(0, amount, 0, 0);
            animation.setAnimationListener(new SlideOutAnimationListener(this, amount, panel));
            contentView.startAnimation(animation);
        }
    }
    public void showCommitLog() {
    	 titleView.setText(R.string.SHORTCUT_SETTING_COMMITLOG);
    	 
    	 // An empty lastdate or a lastid of 0 counts as no recorded commit, and then the id and
    	 // date rows keep their layout visibility.
    	 SharedPreferences prefs = getSharedPreferences(commitLogPrefsName, MODE_PRIVATE);
         String lastFlagDate = prefs.getString("lastdate", "");
         int lastFlagId = prefs.getInt("lastid", 0);
    	 
    	 if (commitLogPanel == null) {
             // The stub is inflated once and the panel starts hidden so showPanel's isShown check
             // lets the slide run. Later calls reuse the same view.
             commitLogPanel = ((ViewStub) findViewById(R.id.setting_commitlog)).inflate();
             commitLogPanel.setVisibility(View.GONE);
         }
         showPanel(commitLogPanel);
         TextView commitId = (TextView) commitLogPanel.findViewById(R.id.commit_id);
         TextView commitDate = (TextView) commitLogPanel.findViewById(R.id.commit_date);
         // Only commitId is null-checked; the commit_date view must exist in the same layout,
         // since it is used without a check.
         if (commitId != null && lastFlagDate.length() > 0 && lastFlagId != 0) {
        	 commitId.setVisibility(View.VISIBLE);
        	 commitDate.setVisibility(View.VISIBLE);
        	 commitId.setText(getResources().getString(R.string.SHORTCUT_SETTING_COMMIT_ID) + ":" + "  " + lastFlagId);
      	     commitDate.setText(getResources().getString(R.string.SHORTCUT_SETTING_COMMIT_DATE) + ":" + "  " + lastFlagDate);
         }
         
         // The shared confirm button is relabelled for uploading the commit log. The same button
         // is used by the feedback and password panels.
         confirmButton.setText(R.string.SHORTCUT_SETTING_COMMIT_LOG);
 		 confirmButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Builds a label from the modification time of the APK's classes.dex entry, formatted as
     * yyyyMMdd, then two spaces, then the installed versionName. It returns an empty string if the
     * package lookup or the zip read fails.
     */
    public static String getBuildInfo(Context context){
        String dateFormat = "yyyyMMdd";
        //fetch the build date from the apk's classes.dex entry
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
            String appFile = appInfo.sourceDir;
            // The zip is closed in the finally block before the version lookup, so it is released
            // even when reading the entry throws.
            ZipFile apk = new ZipFile(appFile);
            long time;
            try {
                time = apk.getEntry("classes.dex").getTime();
            } finally {
                apk.close();
            }
            //get version name
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            // SimpleDateFormat uses the default time zone, so the same APK can show a different
            // day on devices set to different zones.
            return new SimpleDateFormat(dateFormat).format(new Date(time)) + "  " + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Does nothing when the same row is chosen again, so AppSettings keeps its values. Otherwise
     * it moves the check drawable from the old row to the new one and stores the new width, height
     * and mode together.
     */
    private void setSelectedOption(TextView newOption, int width, int height, int mode) {
        if (newOption != selectedOption) {
            if (selectedOption != null) {
                selectedOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            newOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_setting_checked, 0);
            selectedOption = newOption;
            AppSettings.displayWidth = width;
            AppSettings.displayHeight = height;
            AppSettings.displayMode = mode;
        }
    }

    public void showAbout() {
        titleView.setText(R.string.SHORTCUT_SETTING_ABOUT);
        if (aboutPanel == null) {
            aboutPanel = ((ViewStub) findViewById(R.id.setting_about)).inflate();
            aboutPanel.setVisibility(View.GONE);
            View aboutTitle = aboutPanel.findViewById(R.id.title);
            aboutTitle.setVisibility(View.INVISIBLE);
            TextView versionText = (TextView) aboutPanel.findViewById(R.id.soft_vs);
            versionText.setText(AppInfoUtil.getVersionInfo(this));

            View copyright = findViewById(R.id.copyright);
            if (!ServerConfig.isTalririoOem()) {
                copyright.setVisibility(View.GONE);
            }
            // Any exception from reading the OEM value is logged and ignored, and the default logo
            // stays.
            try {
                String oem = ServerConfig.getOem();
                if (oem.equals(ServerConfig.CUSTOM_OEM)) {
                    ImageView logoView = (ImageView) aboutPanel.findViewById(R.id.logo);
                    if (logoView != null) {
                        logoView.setImageResource(R.drawable.oem_zhongshan_login_about_logo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showPanel(aboutPanel);
    }

    public void showStorageUsage() {
        titleView.setText(R.string.IBOXCLOUD_EDITABLE_DROPBOX);
        // The space text view and the clear-cache listener are bound once. The figures below are
        // recomputed on every open.
        if (iboxPanel == null) {
            iboxPanel = ((ViewStub) findViewById(R.id.setting_ibox)).inflate();
            iboxPanel.setVisibility(View.GONE);
            spaceText = (TextView) iboxPanel.findViewById(R.id.space_text);
            View clearCache = iboxPanel.findViewById(R.id.clear_cache);
            clearCache.setOnClickListener(new ClearCacheClickListener(this));
        }

        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(path);
        // Block counts times block size give bytes; used is total minus available. For example,
        // 4096-byte blocks with 1000 total and 250 available show 3072000 bytes used over 1024000
        // bytes available, each passed through DeviceUtil.formatSize.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        String available = DeviceUtil.formatSize(availableBlocks * blockSize);
        spaceText.setText(DeviceUtil.formatSize((totalBlocks - availableBlocks) * blockSize) + "/" + available);
        showPanel(iboxPanel);
    }

    public void showLogoutConfirm() {
        // With zero open remote connections the plain prompt is shown. Otherwise the second prompt
        // string is formatted with the count, so it must contain one integer placeholder.
        int connCount = CyRemoteView.getConnCount();
        String promptValue = "";
        if (connCount == 0) {
            promptValue = getString(R.string.SHORTCUT_PROMPT_LOGOGG);
        } else {
            promptValue = String.format(getString(R.string.SHORTCUT_PROMPT_LOGOGG2), connCount);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(promptValue);
        dialog.setPositiveButton(R.string.SHORTCUT_OK, new SettingLogoutConfirmListener(this));
        // A null listener lets the cancel button just close the dialog.
        dialog.setNegativeButton(R.string.SHORTCUT_CANCEL, null);
        dialog.show();
    }

    /**
     * Copies the ages string-array resource in order into a new mutable list on each call.
     */
    private List buildAgeList() {
        List age = new ArrayList();
        String[] ages = getResources().getStringArray(R.array.ages);
        for (int i = 0; i < ages.length; i++) {
            age.add(ages[i]);
        }
        return age;
    }

    /**
     * Always two entries, the male label at index 0 and the female label at index 1.
     */
    private List buildSexList() {
        List sex = new ArrayList();
        sex.add(getResources().getString(R.string.SHORTCUT_SETTING_FEEDBACK_MALE));
        sex.add(getResources().getString(R.string.SHORTCUT_SETTING_FEEDBACK_FEMALE));
        return sex;
    }

    public void showAgeDropdown(View editor) {
        if (agePopup == null) {
            // The popup height is 40 per age entry. For example, 5 entries give 200. This size and
            // the editor's width are fixed when the popup is first created.
            agePopup = new SettingDropPopup(this, editor, editor.getWidth(), buildAgeList().size() * 40);
        }
        ListView listView = (ListView) agePopup.getContentView().findViewById(R.id.list);
        // The adapter and item listener are rebuilt on every open, so each listener is bound to
        // the editor passed in this call.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.setting_drop_listview_adapter, buildAgeList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AgeDropdownItemListener(this, editor));
        agePopup.showAsDropDown(editor, 0, 0);
    }

    public void showSexDropdown(View editor) {
        if (sexPopup == null) {
            // Unlike the age popup, the height is a fixed 150 for the two sex entries.
            sexPopup = new SettingDropPopup(this, editor, editor.getWidth(),
                    150);
        }
        ListView listView = (ListView) sexPopup.getContentView().findViewById(R.id.list);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.setting_drop_listview_adapter, buildSexList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SexDropdownItemListener(this, editor));
        sexPopup.showAsDropDown(editor, 0, 0);
    }


    public void showGeneralSettings() {
        titleView.setText(R.string.SHORTCUT_SETTING_GENERAL);
        // Toggles, labels and their shared listener are bound only on first inflation. Traffic
        // figures and visibility flags below are refreshed on every open.
        if (commonPanel == null) {
            commonPanel = ((ViewStub) findViewById(R.id.setting_common)).inflate();
            commonPanel.setVisibility(View.GONE);
            View logout = commonPanel.findViewById(R.id.logout);
            trafficText = (TextView) commonPanel.findViewById(R.id.traffic_text);
            trafficTitle = (TextView) commonPanel.findViewById(R.id.Traffic);
            loginSetView = commonPanel.findViewById(R.id.loginset);
            loginSetToggle = (ToggleButton) commonPanel.findViewById(R.id.toggle_loginset);
            final ToggleButton logoutToggle = (ToggleButton) commonPanel.findViewById(R.id.toggle_logout);
            LoginSettingToggleListener toggleListener = new LoginSettingToggleListener(this, logoutToggle);
            logout.setOnClickListener(toggleListener);
            logoutToggle.setOnClickListener(toggleListener);
            // Toggle states are loaded from LoginPrefs when the panel is built. They are not read
            // again when the panel is reopened.
            logoutToggle.setChecked(LoginPrefs.logout);

            loginSetView.setOnClickListener(toggleListener);
            loginSetToggle.setOnClickListener(toggleListener);
            loginSetToggle.setChecked(LoginPrefs.multilineLogin);
      }

        // Adds the stored outgoing and incoming totals for this server and user name.
        int total = TrafficDao.getTrafficTotal(this, user.getServer(), user.getUserName(), NativeFunction.TRAFFIC_TYPE_OUTGOING);
        total += TrafficDao.getTrafficTotal(this, user.getServer(), user.getUserName(), NativeFunction.TRAFFIC_TYPE_INCOMING);
        // When the network is reported as 3G, the live native counters for both directions are
        // added on top of the stored totals.
        boolean is3G = NetworkInfoHelper.networkType == "3G";
        if (is3G) {
            total += NativeFunction.nativeTrafficGet(NativeFunction.TRAFFIC_TYPE_OUTGOING);
            total += NativeFunction.nativeTrafficGet(NativeFunction.TRAFFIC_TYPE_INCOMING);
        }
        // INVISIBLE keeps the space of the traffic row when it is hidden, whereas the login-set
        // row below uses GONE and is removed from layout.
        if (ServerConfig.show3gFlow) {
            trafficText.setVisibility(View.VISIBLE);
            trafficTitle.setVisibility(View.VISIBLE);
        } else {
            trafficText.setVisibility(View.INVISIBLE);
            trafficTitle.setVisibility(View.INVISIBLE);
        }
        // Without a list of available addresses, the multi-line login option has nothing to choose
        // from, so both its row and its toggle are removed.
        if(ServerConfig.availableAddresses==null){
            loginSetView.setVisibility(View.GONE);
            loginSetToggle.setVisibility(View.GONE);
        }
        trafficText.setText(DeviceUtil.formatSize(total));
        // Reports 1 on 3G and 0 otherwise, with the same server and user name used for the traffic
        // lookup.
        StatisticsReporter.report(is3G ? 1 : 0, this
                , user.getServer(), user.getUserName());

        showPanel(commonPanel);
    }

    public void showFeedback() {
        titleView.setText(R.string.SHORTCUT_SETTING_FEEDBACK);
        // commit writes the flag synchronously, so the dot stays hidden the next time onCreate
        // reads it.
        SharedPreferences prefs = getSharedPreferences(feedbackPrefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("userclicked", true);
        editor.commit();

        View newDot = findViewById(R.id.img_setting_newdot);
        newDot.setVisibility(View.INVISIBLE);
        if (feedbackPanel == null) {
            feedbackPanel = ((ViewStub) findViewById(R.id.setting_feedback)).inflate();

            feedbackPanel.setVisibility(View.GONE);
            EditText editFeedBack = (EditText) feedbackPanel.findViewById(R.id.edit_feedback);
            TextView textLimit = (TextView) feedbackPanel.findViewById(R.id.text_limit);
            // Starts the counter at 100; the text watcher updates this label as the feedback text
            // changes.
            textLimit.setText("100");
            editFeedBack.addTextChangedListener(new FeedbackTextWatcher(this, textLimit));

            View ageDropImg = feedbackPanel.findViewById(R.id.drop_select_age);
            EditText userAge = (EditText) feedbackPanel.findViewById(R.id.user_age);
            EditText userSex = (EditText) feedbackPanel.findViewById(R.id.user_sex);
            // The age and sex fields can be opened both by their drop icons (click) and by
            // touching the field itself, each way bound to the same EditText.
            AgeFieldClickListener ageListener = new AgeFieldClickListener(this, userAge);
            View sexDropImg = feedbackPanel.findViewById(R.id.drop_select_sex);
            SexFieldClickListener sexListener = new SexFieldClickListener(this, userSex);
            ageDropImg.setOnClickListener(ageListener);
            sexDropImg.setOnClickListener(sexListener);

            userAge.setOnTouchListener(new AgeFieldTouchListener(this, userAge));
            userSex.setOnTouchListener(new SexFieldTouchListener(this, userSex));
        }

        showPanel(feedbackPanel);
        confirmButton.setText(R.string.SHORTCUT_SETTING_FEEDBACK_SEND);
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the left and right margins of the content view's existing RelativeLayout params
     * and applies them again.
     */
    public void setContentMargins(int left, int right) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        contentView.setLayoutParams(params);
    }

    public void showIcabSettings() {
        titleView.setText(R.string.SHORTCUT_ICABSETTING);
        if (icabPanel == null) {
            icabPanel = ((ViewStub) findViewById(R.id.setting_icab)).inflate();
            icabPanel.setVisibility(View.GONE);

            final TextView display800x600 = (TextView) icabPanel.findViewById(R.id.display_800x600);
            final TextView display1280x768 = (TextView) icabPanel.findViewById(R.id.display_1280x768);
            final TextView displayUseScreenSize = (TextView) icabPanel.findViewById(R.id.display_UseScreenSize);
            // The use-screen-size display option is offered only when the server config turns it
            // on.
            if (ServerConfig.useScreenSize) {
                displayUseScreenSize.setVisibility(View.VISIBLE);
            } else {
                displayUseScreenSize.setVisibility(View.GONE);
            }

            final TextView displayFull = (TextView) icabPanel.findViewById(R.id.display_full);
            final TextView touchSoundLabel = (TextView) icabPanel.findViewById(R.id.touch_sound);
            final ToggleButton touchSoundToggle = (ToggleButton) icabPanel.findViewById(R.id.toggle_touch_sound);
            View autoIme = icabPanel.findViewById(R.id.auto_ime);
            final ToggleButton autoImeToggle = (ToggleButton) icabPanel.findViewById(R.id.toggle_auto_ime);
            View deviceSleep = icabPanel.findViewById(R.id.device_sleep);
            final ToggleButton deviceSleepToggle = (ToggleButton) icabPanel.findViewById(R.id.toggle_device_sleep);

            View displayPortrait = icabPanel.findViewById(R.id.display_portrait);
            final ToggleButton displayPortraitToggle = (ToggleButton) icabPanel.findViewById(R.id.toggle_display_portrait);

            final ToggleButton toggleRemoteFx = (ToggleButton) icabPanel.findViewById(R.id.toggle_remotefx_enable);

            final TextView remoteSound = (TextView) icabPanel.findViewById(R.id.icabsound_enable);
            final ToggleButton toggleRemoteSound = (ToggleButton) icabPanel.findViewById(R.id.toggle_icabsound_enable);
            // The remote-sound label and toggle are hidden but keep their space, and the toggle is
            // still bound and set from AppSettings below.
            remoteSound.setVisibility(View.INVISIBLE);
            toggleRemoteSound.setVisibility(View.INVISIBLE);

            final RadioGroup toggleImageQuality = (RadioGroup) icabPanel.findViewById(R.id.toggle_image_quality);
            // Only a stored quality of 30, 75 or 100 maps to a radio button. Any other value is
            // logged and leaves the group unchecked.
            if (toggleImageQuality.getCheckedRadioButtonId() == -1) {
                switch (AppSettings.imageQuality) {
                    case 30:
                        toggleImageQuality.check(R.id.img_low);
                        break;
                    case 75:
                        toggleImageQuality.check(R.id.img_mid);
                        break;
                    case 100:
                        toggleImageQuality.check(R.id.img_high);
                        break;
                    default:
                        Log.e("Setting", "There is not the exist level for the value:"
                                + AppSettings.imageQuality);
                        break;
                }
            }
            // Attached after the initial check, so setting the starting button does not fire the
            // quality listener.
            toggleImageQuality.setOnCheckedChangeListener(new QualityRadioListener(this));


            // One listener serves every display row and toggle, so it receives all the views it
            // may need to update.
            DisplayOptionClickListener listener = new DisplayOptionClickListener(this,
                    display800x600, display1280x768, displayFull, displayUseScreenSize,
                    touchSoundToggle, autoImeToggle, deviceSleepToggle, displayPortraitToggle, toggleRemoteFx, toggleRemoteSound);
            display800x600.setOnClickListener(listener);
            display1280x768.setOnClickListener(listener);
            displayFull.setOnClickListener(listener);
            displayUseScreenSize.setOnClickListener(listener);
            touchSoundLabel.setOnClickListener(listener);
            autoIme.setOnClickListener(listener);
            deviceSleep.setOnClickListener(listener);
            displayPortrait.setOnClickListener(listener);
            autoImeToggle.setOnClickListener(listener);
            deviceSleepToggle.setOnClickListener(listener);
            touchSoundToggle.setOnClickListener(listener);
            touchSoundToggle.setChecked(AppSettings.touchSound);
            deviceSleepToggle.setChecked(AppSettings.keepWake);
            autoImeToggle.setChecked(AppSettings.autoIme);
            displayPortraitToggle.setChecked(AppSettings.portrait);
            displayPortraitToggle.setOnClickListener(listener);
            toggleRemoteFx.setOnClickListener(listener);
            toggleRemoteFx.setChecked(AppSettings.remoteFx);

            toggleRemoteSound.setChecked(AppSettings.remoteSound);
            toggleRemoteSound.setOnClickListener(listener);
            
            // mark the currently selected display mode
            switch (AppSettings.displayMode) {
                case AppSettings.MODE_800X600:
                    display800x600.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_setting_checked, 0);
                    selectedOption = display800x600;
                    break;

                case AppSettings.MODE_1024X768:
                    display1280x768.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_setting_checked, 0);
                    selectedOption = display1280x768;
                    break;

                case AppSettings.MODE_NATIVE:
                    displayFull.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_setting_checked, 0);
                    selectedOption = displayFull;
                    break;

                case AppSettings.MODE_SCREEN_SIZE:
                    displayUseScreenSize.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_setting_checked, 0);
                    selectedOption = displayUseScreenSize;
                    break;
            }
        }
        showPanel(icabPanel);
    }

    @SuppressLint("NewApi")
    public void submitFeedback() {
        // Does nothing until the feedback panel has been inflated, because the fields are read
        // from it.
        if (feedbackPanel != null) {
        	 AppVersion appVersion = new AppVersion();
             appVersion.load(this, false);
        	
            EditText userAge = (EditText) feedbackPanel.findViewById(R.id.user_age);
            EditText userSex = (EditText) feedbackPanel.findViewById(R.id.user_sex);
            EditText editFeedBack = (EditText) feedbackPanel.findViewById(R.id.edit_feedback);

            String strUserAge = userAge.getText().toString();
            String strUserSex = userSex.getText().toString();
            String strEditFeedBack = editFeedBack.getText().toString();

            // All three fields are required. If any is empty, an info dialog is shown and nothing
            // is sent.
            if (strUserAge.isEmpty() || strUserSex.isEmpty() || strEditFeedBack.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
                builder.setTitle(R.string.FILL_COMMENT_ERROR);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setPositiveButton(R.string.sure, new NoopDialogClickListener(this));
                AlertDialog ad = builder.create();
                ad.show();
            } else {
                // The network post runs on a new thread; the task gets the progress dialog so it
                // can end it when it finishes.
                final ProgressDialog progress = showCancelableProgressDialog(R.string.SHORTCUT_WAIT);
                new Thread(new PostSuggestionsTask(this, appVersion, strEditFeedBack, strUserAge, strUserSex, progress)).start();
            }
        }
    }

    public void changePassword() {
        // Does nothing without a user. It also needs the password panel to be inflated first,
        // because the three input fields are read directly.
        if (user != null) {
            String old = user.getPassword();
            String oldPasswordText = oldPasswordInput.getText().toString();
            String newPasswordText = newPasswordInput.getText().toString();
            String confirmPasswordText = confirmPasswordInput.getText().toString();
            if (oldPasswordText.isEmpty() || newPasswordText.isEmpty() || confirmPasswordText.isEmpty()) {
                showToast(getString(R.string.SHORTCUT_SETTING_PROMPT_INPUTEMPTYERROR));
                return;
            } else if (AccountStore.loginType == 0 ? !old.equals(oldPasswordInput.getText().toString()) : !AccountStore.loginPassword.equals(oldPasswordInput.getText().toString())) {
                showToast(getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDERROR));
                return;
            }
            String newPassword = newPasswordInput.getText().toString();
            if (TextUtils.isEmpty(newPassword)) {
                showToast(getString(R.string.SHORTCUT_SETTING_PROMPT_INPUTEMPTYERROR));
            } else if (newPassword.equals(old)) {
                showToast(getString(R.string.SHORTCUT_SETTING_NEW_PWD_EQ_OLD));
            } else if (newPassword.getBytes().length >= 19) {
                showToast(getString(R.string.SHORTCUT_SETTING_NEW_PWD_TOOLENGTH));
            } else if (newPassword.equals(confirmPasswordInput.getText().toString())) {
                final ProgressDialog progress = showCancelableProgressDialog(R.string.SHORTCUT_SETTING_ALTERPWD);
                // The change runs on its own thread with the old and new passwords and the
                // progress dialog.
                new SettingPasswordChangeThread(this, old, newPassword, progress).start();
            } else {
                showToast(getString(R.string.SHORTCUT_SETTING_PROMPT_PASSWORDERROR2));
            }
        }
    }

    public void hideKeyboard() {
        // The confirm field's window token is used only as a handle to this activity's window.
        // Before the password panel exists this does nothing.
        if (confirmPasswordInput != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(confirmPasswordInput.getWindowToken(), 0);
        }
    }

    public void showChangePassword() {
        titleView.setText(R.string.SHORTCUT_SETTING_ALTERPWD);
        if (passwordPanel == null) {
            passwordPanel = ((ViewStub) findViewById(R.id.setting_pwd)).inflate();
            passwordPanel.setVisibility(View.GONE);

            oldPasswordInput = (EditText) passwordPanel.findViewById(R.id.et_old);
            newPasswordInput = (EditText) passwordPanel.findViewById(R.id.et_new);
            confirmPasswordInput = (EditText) passwordPanel.findViewById(R.id.et_confirm);
            // Sets the soft keyboard action on the confirm field to Go, and the editor-action
            // listener handles it from there.
            confirmPasswordInput.setImeOptions(EditorInfo.IME_ACTION_GO);
            confirmPasswordInput.setOnEditorActionListener(new SettingEditorActionListener(this));
        }

        showPanel(passwordPanel);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void showMyAccount() {
        titleView.setText(R.string.SHORTCUT_SETTING_MY_ACCOUNT);
        if (myAccountPanel == null) {
            myAccountPanel = ((ViewStub) findViewById(R.id.setting_my_account)).inflate();
            myAccountPanel.setVisibility(View.GONE);
            // Looked up on the whole activity after inflation, so these ids must be unique in the
            // view tree.
            View pwd = findViewById(R.id.pwd);
            View logout = findViewById(R.id.logout_account);
            MyAccountClickListener accountListener = new MyAccountClickListener(this);
            pwd.setOnClickListener(accountListener);
            logout.setOnClickListener(accountListener);
        }

        showPanel(myAccountPanel);
    }

    /**
     * These static accessors give helper classes access to private fields and methods of a given
     * activity.
     */
    public static String getHeaderFormat(Setting activity) {
        return activity.headerFormat;
    }

    public static DateFormat getDateFormat(Setting activity) {
        return activity.dateFormat;
    }

    public static void applySelectedOption(Setting activity, TextView option, int width, int height, int mode) {
        activity.setSelectedOption(option, width, height, mode);
    }

    public static List getAges(Setting activity) {
        return activity.buildAgeList();
    }

    public static List getSexOptions(Setting activity) {
        return activity.buildSexList();
    }

    public void uploadCrashLogs() {
        // Fills the header's two slots in place. After the first call the field has no %s left, so
        // later calls leave it unchanged.
        headerFormat = String.format(headerFormat, "android phone", Setting.getBuildInfo(this));
        final ProgressDialog progress = showCancelableProgressDialog(R.string.SHORTCUT_WAIT);
        // The upload runs on a new thread and receives the progress dialog it should end when it
        // finishes.
        new Thread(new CrashLogUploader(this, progress)).start();
    }

    public boolean isIntervalAtLeast(Date past, Date now, long interval) {
        // Returns false if either date is null. Otherwise the millisecond gap is cut down to whole
        // seconds before the comparison. For example, a gap of 90500 ms counts as 90 seconds,
        // which meets an interval of 90 but not 91. If now is earlier than past, the gap is
        // negative.
        return !(past == null || now == null) && (now.getTime() - past.getTime()) / 1000 >= interval;
    }

    /**
     * Returns the fixed crash folder path that was built when the class loaded.
     */
    public static String getCrashDir() {
        return crashDir;
    }

    public void showMessage(String text) {
        showToast(text);
    }

    /**
     * Takes a resource id and passes it to the base class toast helper.
     */
    public void showError(int code) {
        showToastById(code);
    }

    @Override
    public void killSelfIfBackground() {
        super.killSelfIfBackground();
    }
}

/*
 * Input connection that copies the input method's composing text into the keyboard engine while
 * keeping the base connection's own editing behaviour.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import jni.talririo.com.CyKeyboardEngine;

/**
 * 将输入法的组合文本发送到键盘引擎的输入连接
 *
 */
public class KeyboardInputConnection extends BaseInputConnection {
    final CyKeyboardEngine engine;

    /**
    * 创建一个新的输入连接
    * @param engine
    * @param targetView
    * @param fullEditor
    */
    public KeyboardInputConnection(CyKeyboardEngine engine, View targetView,
                                   boolean fullEditor) {
        super(targetView, fullEditor);
        this.engine = engine;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        // Only changed text is resent: the old composition is deleted in the engine before the new
        // text is sent, and the cached copy is updated so that repeating identical text sends
        // nothing.
        if (!text.equals(engine.mComposingText)) {
            engine.deleteComposingText();
            engine.send(text);
            engine.mComposingText = text;
        }
        // The text still goes to the base class, so the editable state stays in step with the
        // engine.
        return super.setComposingText(text, newCursorPosition);
    }
}

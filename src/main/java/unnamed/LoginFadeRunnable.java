/*
 * Runnable that makes the login frame visible and then starts the given alpha animation on it.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.talririo.cloud.phone.Login;

public class LoginFadeRunnable implements Runnable {
    final AlphaAnimation animation;
    final Login login;

    public LoginFadeRunnable(Login login, AlphaAnimation alphaAnimation) {
        this.login = login;
        animation = alphaAnimation;
    }

    public void run() {
        // The frame is made visible first so the animation runs on a view that is shown.
        login.loginFrame.setVisibility(View.VISIBLE);
        login.loginFrame.startAnimation(animation);
    }
}

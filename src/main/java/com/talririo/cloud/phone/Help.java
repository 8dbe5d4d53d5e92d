/*
 * Walkthrough screen that pages through four background images and then a last page with an
 * animated start button. The page-change listener and the start button's click listener both
 * receive that button's AnimationDrawable. killSelfIfBackground reloads saved login state and, if
 * logged out while another package owns the top task, broadcasts a kill request and finishes. When
 * this activity is destroyed while finishing, it ends the whole process.
 */
package com.talririo.cloud.phone;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talririo.icab.talririo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpCloseListener;
import unnamed.HelpPageChangeListener;
import unnamed.HelpPagerAdapter;
import unnamed.LoginPrefs;

public class Help extends BaseActivity {

    @Override
    protected void killSelfIfBackground() {
        LoginPrefs.load(this);
        if (LoginPrefs.logout) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Only the single most recent task is requested, so name is the package owning the
            // current foreground task.
            String name = am.getRunningTasks(1).get(0).baseActivity.getPackageName();
            // 判断程序是否在栈顶
            if (!BaseActivity.class.getPackage().getName().equals(name)) {
                // 判断是否在后台
                Intent message = new Intent("com.talririo.kill.background");
                sendBroadcast(message);
                this.finish();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.prompt);
        ViewPager vp = (ViewPager) findViewById(R.id.myViewPager);
        int[] resources = { R.drawable.bg_prompt1, R.drawable.bg_prompt2,
                R.drawable.bg_prompt3, R.drawable.bg_prompt4, };
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < resources.length; i++) {
            View pageView = new View(this);
            pageView.setBackgroundResource(resources[i]);
            views.add(pageView);
        }
        View lastView = View.inflate(this, R.layout.prompt_last, null);
        View startBtn = lastView.findViewById(R.id.start);
        // The cast requires the start button's background in prompt_last to be an
        // AnimationDrawable, otherwise onCreate throws ClassCastException.
        AnimationDrawable ad = (AnimationDrawable) startBtn.getBackground();
        vp.setOnPageChangeListener(new HelpPageChangeListener(this, ad));

        startBtn.setOnClickListener(new HelpCloseListener(this, ad));

        // The last page is appended after the four image pages, so it sits at index 4.
        views.add(lastView);
        vp.setAdapter(new HelpPagerAdapter(this, views));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.exit(0) ends the whole process, and only when the activity is finishing rather
        // than being recreated.
        if (isFinishing())
            System.exit(0);
    }

}

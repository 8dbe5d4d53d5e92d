/*
 * Declares an activity with no members; its behavior comes entirely from BaseActivity.
 */
package com.talririo.cloud.phone;

public class IBoxDisplay extends BaseActivity {

}

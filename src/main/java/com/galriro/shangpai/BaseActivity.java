package com.galriro.shangpai;

/**
 * Base of the app's single screens. They share FragmentBaseActivity's set-up: the app's managers
 * and data service, a progress HUD, the hidden action bar, push start and re-login on resume.
 */
public class BaseActivity extends FragmentBaseActivity {
}

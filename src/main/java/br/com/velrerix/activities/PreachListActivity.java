/*
 * Plain screen that shows the preach list layout under a titled toolbar with a home button, adding
 * no logic of its own.
 */
package br.com.velrerix.activities;

import android.os.Bundle;

import br.com.comunfilhosdorei.R;

/**
 * Tela de lista de pregações
 */
public class PreachListActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preach_list;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_menu_option_3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton();
    }
}

/*
 * Shared frame for the app's screens: a toolbar and a navigation drawer whose menu switches
 * between the main, converter and about screens. A subclass calls setContentLayout with its layout
 * before super.onCreate. onCreate then inflates that layout, wires the drawer toggle and checks
 * the menu item that matches the layout. Picking an unchecked item starts that screen and finishes
 * the current one, so the current screen is not left beneath the new one.
 */
package com.valmeto.currencyconverter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valmeto.currencyconverter.R;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    protected NavigationView navigationView;
    private int id;

    /**
     * Stores the layout id that onCreate passes to setContentView. onCreate reads it, so this must
     * be called before super.onCreate.
     */
    public void setContentLayout(int contentId) {
        id = contentId;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            case R.id.mainfragment:
                // A checked item is the screen already shown, so picking it again only closes the
                // drawer below.
                if (!item.isChecked()) {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    finish();
                    item.setChecked(true);
                }

                break;

            case R.id.convertcurrency:

                if (!item.isChecked()) {
                    startActivity(new Intent(this, CalculateCurrencyActivity.class));
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    finish();
                    item.setChecked(true);
                }

                break;

            case R.id.about:

                if (!item.isChecked()) {
                    startActivity(new Intent(this, AboutActivity.class));
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    finish();
                    item.setChecked(true);
                }
                break;

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. The default back action runs only when the drawer is
        // already closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(id);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle links the toolbar's home button to the drawer. syncState sets its icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The layout id decides which menu item starts checked. Any layout other than the main or
        // converter layout checks the about item.
        if (id == R.layout.activity_main) {
            navigationView.setCheckedItem(R.id.mainfragment);
        } else if (id == R.layout.activity_calculate_currency) {
            navigationView.setCheckedItem(R.id.convertcurrency);
        } else navigationView.setCheckedItem(R.id.about);


        navigationView.setNavigationItemSelectedListener(this);


    }
}

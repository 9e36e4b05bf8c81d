package com.org.regentparkfc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.org.regentparkfc.util.RegisterClubTypeFragment;

import utils.SharedPre;

/**
 * Signed-in home of the child stored as child info "id": the Toolbar, one container for the child
 * tabs and the club pages, and FragmentDrawer at the side.
 */
public class HomeActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    // NavigationDrawerAdapter sets the title while it binds the drawer's child rows.
    public static Toolbar toolbar;
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FragmentDrawer drawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawer.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar,
                (LinearLayout) findViewById(R.id.content));
        drawer.setDrawerListener(this);
        setTab(0);
    }

    /**
     * 0 HomeFragment, 1 FixuresFragment, 2 ResultFragment, 3 MyStatsFragment.
     */
    public void setTab(int index) {
        show(new Fragment[]{new HomeFragment(), new FixuresFragment(), new ResultFragment(), new MyStatsFragment()}[index]);
    }

    /**
     * 0 NewsFragment, 1 ClubFragment, 2 ContactUs, 3 SocialMediaFragment.
     */
    public void setTabs(int index) {
        show(new Fragment[]{new NewsFragment(), new ClubFragment(), new ContactUs(), new SocialMediaFragment()}[index]);
    }

    /**
     * Add child: the enrol screens read "register" as adding a child to this parent.
     */
    public void setFragment() {
        SharedPre.saveBoolen(this, "register", true);
        show(new RegisterClubTypeFragment());
    }

    private void show(Fragment fragment) {
        shown = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        FragmentDrawer.mDrawerLayout.closeDrawer(FragmentDrawer.containerView);
    }

    /**
     * Another child was chosen in the drawer: the shown page loads again for it.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        if (shown instanceof HomeFragment) {
            ((HomeFragment) shown).refresh();
        } else {
            getSupportFragmentManager().beginTransaction().detach(shown).attach(shown).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_regent_park, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to logout?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPre.clearSharePreferances(HomeActivity.this);
                    Intent intent = new Intent(HomeActivity.this, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("No", null);
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

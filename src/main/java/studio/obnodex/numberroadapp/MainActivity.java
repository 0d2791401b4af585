/*
 * Main screen that hosts the navigation drawer and the nav host, checks for a connection at start,
 * and routes drawer taps. onCreate wires the toolbar and NavController. With no connection, it
 * shows a dialog whose OK button finishes the activity. Otherwise it initializes Mobile Ads,
 * clears the subscription flag and registers the billing lifecycle object as an observer of this
 * activity. onNavigationItemSelected handles every drawer tap itself: it opens game screens,
 * starts a purchase, or sends share and mail intents.
 */
package studio.obnodex.numberroadapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.billingclient.api.BillingFlowParams;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import studio.obnodex.billing.BillingClientLifecycle;
import studio.obnodex.util.PublicUtil;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The top-level destination set. At these destinations Up opens the drawer instead of
     * navigating back.
     */
    private AppBarConfiguration mAppBarConfiguration;
    public static final String TAG = "MainActivity";
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_history, R.id.nav_539, R.id.nav_six, R.id.nav_lotto, R.id.nav_power,
                R.id.nav_special, R.id.nav_vip, R.id.nav_share, R.id.nav_send)
                .setDrawerLayout(drawer)
                .build();
        // The same nav host lookup is repeated in onSupportNavigateUp.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // Called after setupWithNavController, this replaces the listener that call installed.
        // Drawer taps therefore reach onNavigationItemSelected instead of the NavController, and
        // items without a case there, such as nav_home, do nothing.
        navigationView.setNavigationItemSelectedListener(this);

        globalVariable = (GlobalVariable) getApplicationContext();

        // Without a connection neither ads nor billing are set up, and the dialog's OK button
        // finishes the activity.
        if(!PublicUtil.haveInternet(this)) {
            Log.d("Internet", "Internet is down!!");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
            builder.setMessage(R.string.internet_error_message).setTitle(R.string.internet_error_title);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    MainActivity.this.finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }else{
            // The initialization result is ignored; the empty listener only satisfies the call.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            // isSubc is reset to false on each create. The nav_vip case reads it to decide whether
            // to skip the purchase flow.
            globalVariable.isSubc = false;
            BillingClientLifecycle billingClientLifecycle = globalVariable.getBillingClientLifecycle();
            // As an observer, the billing object receives this activity's lifecycle events.
            getLifecycle().addObserver(billingClientLifecycle);
        }
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()){
            case R.id.nav_539:
                startActivity(new Intent(this, T539RoadActivity.class));
                break;
            case R.id.nav_lotto:
                startActivity(new Intent(this, LottoRoadActivity.class));
                break;
            case R.id.nav_power:
                startActivity(new Intent(this, PowerRoadActivity.class));
                break;
            case R.id.nav_six:
                startActivity(new Intent(this, SixRoadActivity.class));
                break;
            case R.id.nav_special:
                startActivity(new Intent(this, SpecialActivity.class));
                break;
            case R.id.nav_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.nav_vip:
                // When isSubc is already true, the tap does nothing else and returns false.
                if (globalVariable.isSubc){
                    return false;
                }
                // A purchase needs billing support on the device and at least one entry in
                // globalVariable.mSkuDetails, because get(0) is read. The first entry is the one
                // offered.
                if (BillingClientLifecycle.getInstance(globalVariable).idSupproted()){
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(globalVariable.mSkuDetails.get(0)).build();
                    BillingClientLifecycle.getInstance(globalVariable).launchBillingFlow(this, billingFlowParams);
                }else{
                    Toast.makeText(this, getString(R.string.device_not_supported), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_share:
                // Plain-text share of the app website string with a subject line, shown through a
                // chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_website));
                startActivity(Intent.createChooser(share, getString(R.string.share_content)));
                break;
            case R.id.nav_send:
                // ACTION_SENDTO with a mailto URI limits the target apps to mail clients.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intent.setData(Uri.parse("mailto:contact@example.com"));
                startActivity(intent);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Exit menu handler: it drops the shared number data held in GlobalVariable, then finishes
     * this activity.
     */
    public void action_exit(MenuItem item) {
        globalVariable.number = null;
        finish();
    }
}

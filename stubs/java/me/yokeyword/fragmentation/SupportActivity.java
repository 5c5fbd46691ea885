/* Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportActivity): an AppCompatActivity whose back key goes
 * through onBackPressedSupport(), which pops the fragment back stack or else finishes. */
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}

/*
 * Robolectric tests of the wallet that a signed-in rider opens inside MainActivity. openWalletAs()
 * signs in and opens the passes screen, and screen(), row() and text() read the fragment in
 * main_container. One test walks the passes list, the history tab, an info popup and the QR code
 * screen until the pass expires. The other checks the empty states, then leaves the wallet while a
 * refresh waits on held server answers.
 */
package com.solnovan.android.fragment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.solnovan.android.AppTest;
import com.solnovan.android.Phone;
import com.solnovan.android.R;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.fragment.MoreFragment;
import com.solnovan.android.fragment.qrcode.QrCodeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class WalletTest extends AppTest {

    /**
     * Order matters: the credentials go into the login screen on top before its sign-in is tapped,
     * and phone.back() comes before the passes entry is tapped.
     */
    private void openWalletAs(String email, String password) {
        start();
        phone.tap(R.id.tv_sign_in_out);
        ((EditText) phone.top().findViewById(R.id.act_login_et_email)).setText(email);
        ((EditText) phone.top().findViewById(R.id.act_login_et_password)).setText(password);
        phone.tap(R.id.act_login_btn_sign_in);
        phone.back();
        phone.tap(R.id.tv_my_manage_passes);
    }

    /**
     * Casts the top activity to MainActivity, so it throws ClassCastException while another
     * activity is on top.
     */
    private Fragment screen() {
        return ((MainActivity) phone.top()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private List<String> row(int listId, int position) {
        return Phone.texts(Phone.row(screen().getView().findViewById(listId), position));
    }

    private String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void walletListsTheRidersPassesAndHistoryAndAPassShowsItsQrCodeUntilItExpires() {
        openWalletAs("rider@example.example", "RiderPass1");
        assertTrue(screen() instanceof WalletFragment);
        RecyclerView passes = phone.top().findViewById(R.id.frg_my_passes_rv_passes);
        assertEquals(6, passes.getAdapter().getItemCount());
        assertEquals(List.of(string(R.string.activated_passes)), row(R.id.frg_my_passes_rv_passes, 0));
        assertEquals("One Way - 3 Zones\nAdult One Way\nValid for 3 hours", row(R.id.frg_my_passes_rv_passes, 1).get(0));
        // The pass is valid for 3 hours, so its remaining time reads as 02:mm:ss, e.g. 02:59:41.
        assertTrue(row(R.id.frg_my_passes_rv_passes, 1).get(2).matches("02:[0-5]\\d:\\d\\d"));
        assertEquals("28 Days", row(R.id.frg_my_passes_rv_passes, 2).get(1));
        assertEquals(List.of("Round Trip", "May 02, 2024", "08:15 AM"), row(R.id.frg_my_passes_rv_passes, 4));
        // The alert icon on row 3 opens a popup window whose only text is the upcoming-passes
        // note.
        passes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.row_passes_iv_alert).performClick();
        assertEquals(List.of(string(R.string.str_up_coming_passes_info)),
                Phone.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));

        ((TabLayout) phone.top().findViewById(R.id.frg_wallet_tl_wallet)).getTabAt(1).select();
        phone.settle();
        assertEquals(4, ((RecyclerView) phone.top().findViewById(R.id.frg_history_rv_history)).getAdapter().getItemCount());
        assertEquals(List.of("One Way", "April 28, 2024", "06:20 PM", "$3.75"), row(R.id.frg_history_rv_history, 1));

        ((TabLayout) phone.top().findViewById(R.id.frg_wallet_tl_wallet)).getTabAt(0).select();
        phone.settle();
        passes.findViewHolderForAdapterPosition(1).itemView.performClick();
        phone.settle();
        assertTrue(screen() instanceof QrCodeFragment);
        assertTrue(text(R.id.frgQrCodeTvCurrentTime).matches("\\d\\d:\\d\\d:\\d\\d [AP]M"));
        // string() formats the resource with a regex as its argument, so the check works only
        // while the resource's own text has no regex characters.
        assertTrue(text(R.id.frgQrCodeTvExpiredTime).matches(string(R.string.str_passes_expired_on, "02:[0-5]\\d:\\d\\d")));
        // assertNotSame compares identity: after one second the QR image must be a new drawable
        // object.
        Drawable code = ((ImageView) phone.top().findViewById(R.id.frgQrCodeIvQrCode)).getDrawable();
        phone.wait(Duration.ofSeconds(1));
        assertNotSame(code, ((ImageView) phone.top().findViewById(R.id.frgQrCodeIvQrCode)).getDrawable());
        // After 161 more minutes the test expects the pass to have expired and the wallet to be
        // back.
        phone.wait(Duration.ofMinutes(161));
        assertTrue(screen() instanceof WalletFragment);
    }

    @Test
    public void anAccountWithoutPassesShowsTheEmptyWalletWhichTheRiderMayLeaveDuringARefresh() {
        openWalletAs("commuter@example.example", "Commuter22");
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.frg_my_passes_cl_empty_list).getVisibility());
        ((TabLayout) phone.top().findViewById(R.id.frg_wallet_tl_wallet)).getTabAt(1).select();
        phone.settle();
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.frg_history_cl_empty_list).getVisibility());

        ((TabLayout) phone.top().findViewById(R.id.frg_wallet_tl_wallet)).getTabAt(0).select();
        phone.settle();
        // Answers stay held until releaseAnswers, so the refresh started by calling onRefresh on
        // the first child fragment is still pending when the rider goes back. The answer then
        // arrives after the wallet is gone, and the screen must stay on MoreFragment. The cast
        // throws ClassCastException if that fragment is not a refresh listener.
        server.holdAnswers(null);
        ((SwipeRefreshLayout.OnRefreshListener) screen().getChildFragmentManager().getFragments().get(0)).onRefresh();
        phone.back();
        server.releaseAnswers();
        phone.wait(Duration.ofSeconds(1));
        assertTrue(screen() instanceof MoreFragment);
    }
}

/*
 * Robolectric tests that follow each dashboard tile, by position, to the screen or intent it
 * starts, then check what that screen shows or does. They cover list contents, the speciality page
 * and its certificate handling, the invitation picture, the donation launch or store fallback, the
 * about page, the contact links and the share chooser. Screens.tapTile and Screens.open do the
 * navigation.
 */
package raja.baug.trikonbaugkaraja.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import raja.baug.trikonbaugkaraja.R;

@RunWith(RobolectricTestRunner.class)
public class DashboardTilesTest {

    /**
     * Checks the list's size first, so a wrong array fails here, then returns the first entry as
     * text.
     */
    private static String firstItem(ListView list, int count) {
        assertEquals(count, list.getAdapter().getCount());
        return String.valueOf(list.getAdapter().getItem(0));
    }

    @Test
    public void programsAndSponsersListTheirArrays() {
        // Tiles 0 and 6 share ActivityProgramList's screen, with SponserActivity changing only the
        // array: five programmes and three sponsors.
        ActivityProgramList programs = Screens.open(Screens.tapTile(0), ActivityProgramList.class);
        assertEquals("Day 1: Ganpati Sthapana and Maha Aarti", firstItem(programs.findViewById(R.id.list), 5));
        SponserActivity sponsers = Screens.open(Screens.tapTile(6), SponserActivity.class);
        assertEquals("Example Community Trust", firstItem(sponsers.findViewById(R.id.list), 3));
    }

    /**
     * Shared by the two speciality tests: it taps tile 2, checks that there are two titles, taps
     * row 1 and opens the detail screen that the tap started.
     */
    private static ActivitySpecialityDetail openSecondSpeciality() {
        Activitylistpeciality list = Screens.open(Screens.tapTile(2), Activitylistpeciality.class);
        ListView listView = list.findViewById(R.id.list);
        assertEquals("Ganesh Chaturthi", firstItem(listView, 2));
        // The view is null and position and id are both 1; the list's click listener reads only
        // the position.
        listView.performItemClick(null, 1, 1);
        return Screens.open(shadowOf(list).getNextStartedActivity(), ActivitySpecialityDetail.class);
    }

    @Test
    public void specialityLoadsItsPage() {
        ActivitySpecialityDetail detail = openSecondSpeciality();
        WebView webView = detail.findViewById(R.id.wv_speciality);
        assertEquals("https://en.wikipedia.org/wiki/Rajkot", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // The client is called by hand because Robolectric's WebView loads nothing, and finishing
        // the page must hide the progress bar.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://en.wikipedia.org/wiki/Rajkot");
        assertEquals(View.GONE, detail.findViewById(R.id.pb_speciality).getVisibility());
    }

    @Test
    public void specialitySslErrorCancelsAndCloses() {
        ActivitySpecialityDetail detail = openSecondSpeciality();
        WebView webView = detail.findViewById(R.id.wv_speciality);
        List<String> calls = new ArrayList<>();
        // Records cancel, so the test can show that the screen refused the page, since proceed is
        // never recorded.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        // The SslError argument is null, so this passes only if the screen's handler does not read
        // it.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);

        assertEquals("[cancel]", calls.toString());
        assertEquals("Security Certificate of the Website comes from an Unknown Authorization Center", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void invitationShowsPicture() {
        InvitationActivity invitation = Screens.open(Screens.tapTile(4), InvitationActivity.class);
        // The picture is taken as the content view's first child, so the layout's root must be
        // that ImageView.
        ImageView picture = (ImageView) ((ViewGroup) invitation.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.invitation, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void donationLaunchesPaytm() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering a launcher activity for the payment app's package makes it look installed,
        // so the package manager can produce a launch intent for it.
        ComponentName paytm = new ComponentName("net.one97.paytm", "net.one97.paytm.Landing");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(paytm);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(paytm, launcher);

        ActivityDonation donation = Screens.open(Screens.tapTile(5), ActivityDonation.class);
        donation.findViewById(R.id.paytm).performClick();
        assertEquals(paytm, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void donationWithoutPaytmOpensStore() {
        // Without that registration the app looks absent, so the screen toasts and opens the store
        // page instead.
        ActivityDonation donation = Screens.open(Screens.tapTile(5), ActivityDonation.class);
        donation.findViewById(R.id.paytm).performClick();
        assertEquals("Install PayTm on your device", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(donation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=net.one97.paytm", store.getDataString());
    }

    @Test
    public void aboutShowsTextAndConsumesLongPress() {
        ActivityAbout about = Screens.open(Screens.tapTile(7), ActivityAbout.class);
        WebView webView = about.findViewById(R.id.wv_about);
        String page = shadowOf(webView).getLastLoadData().data;
        assertTrue(page.contains("TRIKONBAUG KA RAJA"));
        // loadData reads the page as a URL, where a # would cut it short as a fragment.
        assertNull(Uri.parse("data:text/html," + page).getFragment());
        // The long-press listener returns true, which consumes the press, and long clicks are also
        // switched off on the view.
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        assertFalse(webView.isLongClickable());
    }

    @Test
    public void contactLinksPhoneAndEmail() {
        ActivityContact contact = Screens.open(Screens.tapTile(8), ActivityContact.class);
        TextView text = contact.findViewById(R.id.tv_contact);
        List<String> links = new ArrayList<>();
        // Collects every URLSpan over the whole text, in the order the spans are reported.
        for (URLSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)) {
            links.add(span.getURL());
        }
        assertTrue(text.getText().toString().startsWith("Trikon Baug Ka Raja, Trikon Baug, Rajkot"));
        // Both the phone number and the e-mail address must be linked, in that order.
        assertEquals("[tel:+912812223344, mailto:contact@trikonbaugkaraja.example]", links.toString());
    }

    @Test
    public void shareOffersStoreLink() {
        // Share opens no screen of its own, so the tile's intent is the chooser itself.
        Intent chooser = Screens.tapTile(9);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the message is fixed, and it must be the app's own store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=raja.baug.trikonbaugkaraja"));
    }
}

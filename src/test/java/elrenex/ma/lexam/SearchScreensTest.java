/*
 * Drives the three search screens through Robolectric as a user would: typing, or picking a
 * suggestion, then pressing search and reading back the rows the list adapter renders. Static
 * helpers, also used by the splash test, open a screen, flatten each row into one string and read
 * a field's suggestions. Another helper reaches the on-screen keyboard's listener by reflection.
 * Before each test, background tasks are made to run inline, so the first-launch database update
 * finishes while a screen is created and later assertions see the updated words. The French screen
 * also covers its floating button, blank input and the once-only update; the Tamazight screen is
 * typed through the custom keyboard's key codes.
 */
package elrenex.ma.lexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The French, Arabic and Tamazight searches and the menu that switches between them. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    @Before
    public void runFirstLaunchUpdateInline() {
        // Runs each AsyncTask's background work on the submitting thread, so the update has
        // completed before any assertion reads the database.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Each row's four texts, joined by "|", as the screen's adapter shows them. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A screen that has not searched yet may have no adapter; the null check then yields an
        // empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Column order is fixed by view id, not by language: the Arabic screen's expected rows
            // put the Arabic word in the textfrancais slot and the French word in textArabe.
            rows.add(text(row, R.id.textamazighe) + "|" + text(row, R.id.textfrancais) + "|"
                    + text(row, R.id.textArabe) + "|" + text(row, R.id.textTranslate));
        }
        return rows;
    }

    /** Opens the screen as the user sees it: started, resumed and with window focus. */
    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, post-create and resume and makes the window visible; window
        // focus is delivered as a separate step on top.
        return Robolectric.buildActivity(screen).setup().windowFocusChanged(true).get();
    }

    /** The listener that the on-screen keyboard hands each pressed key to. */
    static KeyboardView.OnKeyboardActionListener keys(KeyboardView keyboard) {
        // getOnKeyboardActionListener is protected in KeyboardView, hence the reflective call.
        // Tests then send key codes straight to the listener instead of touching keys.
        return ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
    }

    /** The words that the field's suggestion adapter holds, in order. */
    static List<String> suggestions(AutoCompleteTextView field) {
        List<String> words = new ArrayList<>();
        // Each item is cast to String, so the field's adapter must hold plain strings.
        for (int i = 0; i < field.getAdapter().getCount(); i++) words.add((String) field.getAdapter().getItem(i));
        return words;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    /**
     * Depth-first walk of the view tree for a TextView whose text equals the given string exactly;
     * it finds the floating button's message anywhere in the window.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Types the text, waits for the filtered suggestions and taps the first one. */
    static void pickFirstSuggestion(AutoCompleteTextView field, String typed) throws InterruptedException {
        field.requestFocus();
        field.setText(typed);
        ListAdapter suggestions = field.getAdapter();
        // Filtering runs off the main thread and posts its results to the main looper. The loop
        // therefore sleeps and then idles the looper, up to 200 times (about two seconds), until
        // the first suggestion starts with the typed text. If that never happens, the loop ends
        // and the pick goes ahead.
        for (int i = 0; i < 200 && !((String) suggestions.getItem(0)).startsWith(typed); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        field.showDropDown();
        // onCommitCompletion acts only while the drop-down is showing, hence showDropDown first.
        // Position 0 selects the first suggestion, which fills the field as a tap would.
        field.onCommitCompletion(new CompletionInfo(0, 0, null));
    }

    @Test
    public void frenchSearch() throws InterruptedException {
        home screen = open(home.class);
        ListView list = screen.findViewById(R.id.listdata);
        View fab = screen.findViewById(R.id.fab);

        // With "p" the list holds exactly pain and père, in that order, and the floating button is
        // visible. After the blank search further down, it is invisible.
        screen.autoComplete.setText("p");
        screen.findViewById(R.id.btSearch).performClick();
        assertEquals(List.of("ⴰⵖⵔⵓⵎ|pain|خبز|/ aghrum /", "ⴱⴰⴱⴰ|père|أب|/ baba /"), rows(list));
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Idling the main looper lets whatever the click posted run before the window is searched
        // for the message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen.getWindow().getDecorView(), "action a faire ici"));

        // Picking a suggestion fills the field with the full word and refreshes the list without
        // pressing search.
        pickFirstSuggestion(screen.autoComplete, "pa");
        assertEquals("pain", screen.autoComplete.getText().toString());
        assertEquals(List.of("ⴰⵖⵔⵓⵎ|pain|خبز|/ aghrum /"), rows(list));

        // Whitespace-only input counts as empty: the list is cleared, the button is hidden and a
        // toast asks for a word.
        screen.autoComplete.setText("  ");
        screen.findViewById(R.id.btSearch).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, fab.getVisibility());
        assertEquals("Veuillez taper un mot à chercher", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchAppliesTheBundledUpdatesOnce() {
        home screen = open(home.class);
        // Idling runs queued main-thread work, including the update's success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Base données actualisée avec succes", ShadowToast.getTextOfLatestToast());
        List<String> suggestions = suggestions(screen.autoComplete);
        // Suggestions reflect the updated table: mouton is present, while cœur and chat are not.
        assertTrue(suggestions.contains("mouton"));
        assertFalse(suggestions.contains("cœur"));
        assertFalse(suggestions.contains("chat"));

        ListView list = screen.findViewById(R.id.listdata);
        screen.autoComplete.setText("m");
        screen.findViewById(R.id.btSearch).performClick();
        // The Arabic بيت for maison and mouton at the end differ from the bundled rows, so they
        // come from the first-launch update.
        assertEquals(List.of("ⵜⴰⴷⴷⴰⵔⵜ|maison|بيت|/ taddart /", "ⴰⴼⵓⵙ|main|يد|/ afus /",
                "ⴰⴷⵔⴰⵔ|montagne|جبل|/ adrar /", "ⵉⵎⵎⴰ|mère|أم|/ imma /", "ⵉⴽⵔⵔⵉ|mouton|خروف|/ ikrri /"),
                rows(list));

        // A second launch must not apply the updates again: no toast is shown. Rerunning the "m"
        // search on the first screen still gives five rows, so mouton was not added twice.
        ShadowToast.reset();
        open(home.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        screen.findViewById(R.id.btSearch).performClick();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void arabicSearch() throws InterruptedException {
        arabe screen = open(arabe.class);
        ListView list = screen.findViewById(R.id.listdataar);

        screen.autoComplete.setText("ش");
        screen.findViewById(R.id.btSearch).performClick();
        assertEquals(List.of("ⵜⴰⴼⵓⴽⵜ|شمس|soleil|/ tafukt /", "ⴰⵙⴽⵍⵓ|شجرة|arbre|/ aseklu /"), rows(list));

        pickFirstSuggestion(screen.autoComplete, "شج");
        assertEquals(List.of("ⴰⵙⴽⵍⵓ|شجرة|arbre|/ aseklu /"), rows(list));

        screen.autoComplete.setText("");
        screen.findViewById(R.id.btSearch).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // An empty field clears the list and shows this screen's own toast text, not the French
        // screen's.
        assertEquals("kcm taguri", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tamazightSearchTypedOnTheKeyboard() {
        activite_tamazight screen = open(activite_tamazight.class);
        AutoCompleteTextView field = screen.findViewById(R.id.txtfrancais);
        KeyboardView keyboard = screen.findViewById(R.id.keyboardview);
        ListView list = screen.findViewById(R.id.listdataamz);

        field.requestFocus();
        // Focusing the field is enough to bring up the custom keyboard.
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        KeyboardView.OnKeyboardActionListener keys = keys(keyboard);
        // Two letter keys sent through the listener narrow the list to adrar and then livre.
        keys.onKey(0x2D30, null);
        keys.onKey(0x2D37, null);
        screen.findViewById(R.id.btSearch).performClick();
        assertEquals(List.of("ⴰⴷⵔⴰⵔ|montagne|جبل|/ adrar /", "ⴰⴷⵍⵉⵙ|livre|كتاب|/ adlis /"), rows(list));
        assertEquals("ⵜⴰⵎⴰⵣⵉⵖⵜ", text(list.getAdapter().getView(0, null, list), R.id.textviewamaz));
        assertEquals(View.GONE, keyboard.getVisibility());

        // Key 55006 empties the field, as the keyboard test also shows, so the next search takes
        // the empty-input path.
        keys.onKey(55006, null);
        screen.findViewById(R.id.btSearch).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("kcm taguri", ShadowToast.getTextOfLatestToast());

        field.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The first back press only hides a visible keyboard. A later back press with the keyboard
        // hidden finishes the screen, and a search in between does not change that.
        screen.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        field.setText("ⴰ");
        screen.findViewById(R.id.btSearch).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tifinaghKeyboardKeys() {
        activite_tamazight screen = open(activite_tamazight.class);
        AutoCompleteTextView field = screen.findViewById(R.id.txtfrancais);
        View search = screen.findViewById(R.id.btSearch);
        KeyboardView keyboard = screen.findViewById(R.id.keyboardview);
        KeyboardView.OnKeyboardActionListener keys = keys(keyboard);
        field.requestFocus();
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // The expected text shows that 55002, pressed between the second and third letters, put
        // the third letter before the second.
        keys.onKey(0x2D30, null);
        keys.onKey(0x2D4F, null);
        keys.onKey(55002, null);
        keys.onKey(0x2D4E, null);
        assertEquals("ⴰⵎⵏ", field.getText().toString());
        // -5 removed the letter before the cursor, so the cursor drops from 2 to 1.
        keys.onKey(-5, null);
        assertEquals("ⴰⵏ", field.getText().toString());
        assertEquals(1, field.getSelectionStart());
        // The text stays the same, so 55001 must have brought the cursor to 0, where -5 has
        // nothing to remove and 55002 cannot go further.
        keys.onKey(55001, null);
        keys.onKey(-5, null);
        keys.onKey(55002, null);
        assertEquals("ⴰⵏ", field.getText().toString());
        assertEquals(0, field.getSelectionStart());
        // From 0, 55003 steps to 1; after 55004, another 55003 lands at 2, the end of the
        // two-letter text.
        keys.onKey(55003, null);
        assertEquals(1, field.getSelectionStart());
        keys.onKey(55004, null);
        keys.onKey(55003, null);
        assertEquals(2, field.getSelectionStart());
        keys.onKey(55006, null);
        assertEquals("", field.getText().toString());

        // 55005 moves focus to the search button and hides the keyboard. A letter key pressed
        // while the field lacks focus is not inserted.
        keys.onKey(55005, null);
        assertTrue(search.hasFocus());
        assertEquals(View.GONE, keyboard.getVisibility());
        keys.onKey(0x2D30, null);
        assertEquals("", field.getText().toString());
        field.requestFocus();
        // 55000 takes focus from the field. Refocusing shows the keyboard again, and -3 hides it.
        keys.onKey(55000, null);
        assertFalse(field.hasFocus());
        field.requestFocus();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        keys.onKey(-3, null);
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void menuSwitchesScreens() {
        // Each screen offers the same three menu items. The current screen's own item starts
        // nothing; the other two start the matching screen.
        List<Class<? extends Activity>> screens = List.of(home.class, arabe.class, activite_tamazight.class);
        int[] items = {R.id.action_fr, R.id.action_ar, R.id.action_am};
        for (Class<? extends Activity> from : screens) {
            Activity screen = open(from);
            for (int i = 0; i < items.length; i++) {
                assertTrue(shadowOf(screen).clickMenuItem(items[i]));
                if (screens.get(i) == from) {
                    // getNextStartedActivity removes the intent it returns, so each check sees
                    // only the intent from the click just made.
                    assertNull(shadowOf(screen).getNextStartedActivity());
                } else {
                    assertEquals(screens.get(i).getName(),
                            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                }
            }
            // Switching screens leaves the current one running.
            assertFalse(screen.isFinishing());
        }
    }
}

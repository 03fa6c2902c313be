/*
 * Checks the helper that copies the bundled database into the app's database folder and then reads
 * and edits its terms table. Each test begins with no copied file. The tests cover: the copy on
 * first open and edits that last across opens; the 12 bundled rows and their order in each word
 * list; add, update and delete through insertOrUpdate, with no handle left open; and compareToDay
 * ignoring the time of day.
 */
package elrenex.ma.lexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The bundled database and the lexicon calls on it. */
@RunWith(RobolectricTestRunner.class)
public class AssetDatabaseOpenHelperTest {

    /**
     * JUnit builds a new instance for each test and Robolectric gives each test a fresh app
     * sandbox, so the database file is absent when each test starts; the copy test's first
     * assertion relies on that.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AssetDatabaseOpenHelper helper = new AssetDatabaseOpenHelper(app);

    @Test
    public void openDatabaseCopiesTheAssetOnceAndOpensItReadWrite() {
        File file = app.getDatabasePath("elrenex.db");
        assertFalse(file.exists());
        SQLiteDatabase db = helper.openDatabase();
        assertTrue(file.exists());
        db.execSQL("insert into termes (motfrancais) values (?)", new Object[] {"ajout"});
        db.close();

        // Opening again must not copy the asset over the existing file, or the row inserted above
        // would be lost.
        assertTrue(helper.getAllMotFrancais(helper.openDatabase()).contains("ajout"));
    }

    @Test
    public void lexiconCallsListEveryRow() {
        List<String> fr = helper.getAllMotFrancais(helper.openDatabase());
        assertEquals(12, fr.size());
        assertEquals(List.of("maison", "main", "eau"), fr.subList(0, 3));
        assertEquals(List.of("منزل", "يد", "ماء"), helper.getAllMotArabe(helper.openDatabase()).subList(0, 3));
        assertEquals(List.of("ⵜⴰⴷⴷⴰⵔⵜ", "ⴰⴼⵓⵙ", "ⴰⵎⴰⵏ"), helper.getAllMotAmazighe(helper.openDatabase()).subList(0, 3));

        // The string passed does not narrow the result here: all 12 rows come back.
        ArrayList<Terme> terms = helper.getAllTerme("ignored");
        assertEquals(12, terms.size());
        Terme montagne = terms.get(6);
        // getDetail carries the Latin spelling of the Tamazight word.
        assertEquals(List.of("جبل", "ⴰⴷⵔⴰⵔ", "montagne", "adrar"), List.of(montagne.getMotArabe(),
                montagne.getMotAmazighe(), montagne.getMotFrancais(), montagne.getDetail()));
    }

    @Test
    public void insertOrUpdateInsertsUpdatesOrDeletes() {
        // The asserts below tie id 2 to the row listed second (main becomes la main) and id 3 to
        // the row listed third (eau disappears). One add and one delete keep the count at 12.
        helper.insertOrUpdate("A", "ⴰⵎⵓⵛ", "chat", "قط", "amuc", 0);
        helper.insertOrUpdate("U", "ⴰⴼⵓⵙ", "la main", "اليد", "afus", 2);
        helper.insertOrUpdate("D", null, null, null, null, 3);
        // getActiveDatabases is a hidden static method, so it is reached by reflection. No open
        // handle may remain on the copied file after the three calls.
        List<SQLiteDatabase> handles = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        String path = app.getDatabasePath("elrenex.db").getPath();
        assertFalse(handles.stream().anyMatch(h -> h.isOpen() && h.getPath().equals(path)));

        List<String> fr = helper.getAllMotFrancais(helper.openDatabase());
        assertEquals(12, fr.size());
        assertTrue(fr.contains("chat"));
        assertEquals("la main", fr.get(1));
        assertFalse(fr.contains("eau"));
        assertTrue(helper.getAllMotArabe(helper.openDatabase()).contains("اليد"));
    }

    private static Date day(int dayOfJune2017, int hour, int minute) {
        // Calendar months count from zero, so 5 is June; day(6, 8, 0) is 6 June 2017 at 08:00.
        return new GregorianCalendar(2017, 5, dayOfJune2017, hour, minute).getTime();
    }

    @Test
    public void compareToDayComparesCalendarDays() {
        Date morning = day(6, 8, 0);
        assertEquals(0, AssetDatabaseOpenHelper.compareToDay(morning, day(6, 22, 30)));
        // A null first date yields 0 here.
        assertEquals(0, AssetDatabaseOpenHelper.compareToDay(null, morning));
        assertNotEquals(0, AssetDatabaseOpenHelper.compareToDay(morning, day(7, 8, 0)));
        // 30 June against 1 July must be negative, so whole dates are compared and not the day of
        // month alone, where 30 > 1.
        assertTrue(AssetDatabaseOpenHelper.compareToDay(day(30, 8, 0), new GregorianCalendar(2017, 6, 1).getTime()) < 0);
    }
}

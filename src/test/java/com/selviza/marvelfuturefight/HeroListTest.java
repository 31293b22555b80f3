/*
 * Checks the main screen's hero list: which heroes it holds, the stats a row shows for the grade
 * chosen in the grade spinner, filtering by the type spinner and by the search box, and the Enter
 * key on the search box. Each test starts a fresh MainActivity through App and rebuilds every
 * adapter row after each action, so expected lists follow the adapter's order. Filters combine:
 * the search runs within the chosen type, and a grade change keeps the search hits.
 */
package com.selviza.marvelfuturefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeroListTest {
	/**
	 * Adapter order with no filter; expected whenever no filter applies or a search matches
	 * nothing.
	 */
	private static final List<String> ALL = Arrays.asList("Ironclad", "Nova Flare", "Quickstep", "Tidecaller", "Night Fang");

	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.ListView);
	}

	private static List<String> names(MainActivity main) {
		return App.column(list(main), R.id.heroName);
	}

	@Test
	public void listShowsEveryHeroAtLevel40GradeOne() {
		MainActivity main = App.start();
		assertEquals(ALL, names(main));
		View row = App.rows(list(main)).get(0);
		// At the default grade, spinner position 0, the first row reads Lv.40 and the stats
		// checked against grade two and three below.
		assertEquals("Lv.40", App.text(row, R.id.herolv));
		assertEquals("Steel Legion", App.text(row, R.id.heroType));
		assertEquals("ATK: 1200", App.text(row, R.id.heroAtk));
		assertEquals("PH DEF: 800", App.text(row, R.id.heroPhDef));
		assertEquals("E DEF: 600", App.text(row, R.id.heroEnDef));
		assertEquals("HP: 9000", App.text(row, R.id.heroHP));
		assertTrue(App.shows(row, R.id.heroImage, R.drawable.hero_ironclad));
		assertTrue(App.shows(row, R.id.typeImage, R.drawable.type_combat));
		// No drawable has the last hero's portrait name.
		assertTrue(App.shows(App.rows(list(main)).get(4), R.id.heroImage, R.drawable.ic_launcher));
	}

	@Test
	public void gradeSpinnerShowsStatsOfThatGrade() {
		MainActivity main = App.start();
		// Position 2 is the third grade; the first hero's ATK rises from 1200 at grade one to
		// 1450.
		App.choose(main, R.id.spinGrade, 2);
		assertEquals("★×3", ((Spinner) main.findViewById(R.id.spinGrade)).getSelectedItem());
		View row = App.rows(list(main)).get(0);
		assertEquals("ATK: 1450", App.text(row, R.id.heroAtk));
		assertEquals("HP: 10900", App.text(row, R.id.heroHP));
		// Position 5 is the sixth grade; rows are rebuilt here because the ones read earlier still
		// hold grade-three texts.
		App.choose(main, R.id.spinGrade, 5);
		assertEquals("ATK: 2250", App.text(App.rows(list(main)).get(4), R.id.heroAtk));
	}

	@Test
	public void typeSpinnerListsOnlyHeroesOfThatType() {
		MainActivity main = App.start();
		// A throwaway ListView serves only as the parent for the spinner adapter's getView.
		ListView icons = new ListView(main);
		Spinner types = (Spinner) main.findViewById(R.id.spinType);
		// Position 0, which lists every type, shows the app icon; positions 1 to 4 each show one
		// type's icon.
		int[] drawables = { R.drawable.icon, R.drawable.type_combat, R.drawable.type_blast, R.drawable.type_speed, R.drawable.type_universal };
		for (int i = 0; i < drawables.length; i++)
			assertTrue(App.shows(types.getAdapter().getView(i, null, icons), R.id.spinnerImage, drawables[i]));

		// The type at position 1 keeps two heroes, still in their list order.
		App.choose(main, R.id.spinType, 1);
		assertEquals(Arrays.asList("Ironclad", "Night Fang"), names(main));
		App.choose(main, R.id.spinType, 4);
		assertEquals(Arrays.asList("Tidecaller"), names(main));
		// Going back to position 0 lifts the type filter.
		App.choose(main, R.id.spinType, 0);
		assertEquals(ALL, names(main));
	}

	@Test
	public void searchListsMatchingNamesWithinGradeAndType() {
		MainActivity main = App.start();
		View screen = main.findViewById(R.id.heroFragment);
		// Lower-case "night" finds "Night Fang", so matching ignores case.
		App.type(screen, "night");
		assertEquals(Arrays.asList("Night Fang"), names(main));
		App.choose(main, R.id.spinType, 2);
		// Several names contain "a", but with type 2 chosen only Nova Flare is both of that type
		// and a match.
		App.type(screen, "a");
		assertEquals(Arrays.asList("Nova Flare"), names(main));
	}

	@Test
	public void searchFallsBackToFullListAndSurvivesSpinnerChange() {
		MainActivity main = App.start();
		View screen = main.findViewById(R.id.heroFragment);
		// A search that matches nothing leaves the full list instead of an empty one.
		App.type(screen, "zzz");
		assertEquals(ALL, names(main));
		App.type(screen, "Tide");
		// The grade change keeps the hit and gives it grade-two stats: 1210 ATK.
		App.choose(main, R.id.spinGrade, 1);
		assertEquals(Arrays.asList("Tidecaller"), names(main));
		assertEquals("ATK: 1210", App.text(App.rows(list(main)).get(0), R.id.heroAtk));
		// Clearing the box drops the search and shows all heroes again.
		App.type(screen, "");
		assertEquals(ALL, names(main));
		// The hits are gone, so a row tap opens the hero of the full list.
		assertEquals("Nova Flare", App.openHero(main, 1).name);
	}

	@Test
	public void enterTogglesTheSoftKeyboard() {
		MainActivity main = App.start();
		View search = main.findViewById(R.id.heroFragment).findViewById(R.id.SearchText);
		ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Reads the starting state instead of assuming the keyboard is hidden, so the test only
		// checks that each Enter flips it.
		boolean shown = keyboard.isSoftInputVisible();
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(!shown, keyboard.isSoftInputVisible());
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(shown, keyboard.isSoftInputVisible());
	}
}

/*
 * Checks the team list behind the team button: each team's name in bold, its description, and up
 * to three heroes with name and image, plus a search that matches either the team's name or any of
 * its heroes' names, ignoring case. A search with no match, or an empty one, lists every team in
 * ALL's order.
 */
package com.selviza.marvelfuturefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamListTest {
	private static final List<String> ALL = Arrays.asList("Steel Wall", "Star Watch", "Swift Tide");

	private static List<String> names(MainActivity main) {
		return App.column((ListView) main.findViewById(R.id.ListViewTeam), R.id.teamName);
	}

	@Test
	public void teamListShowsEveryTeamWithItsHeroes() {
		MainActivity main = App.start();
		App.click(main, R.id.team_button);
		assertEquals(ALL, names(main));
		List<View> rows = App.rows((ListView) main.findViewById(R.id.ListViewTeam));
		View row = rows.get(0);
		// Bold comes from the paint's fake-bold flag, which this reads, not from the typeface.
		assertTrue((((TextView) row.findViewById(R.id.teamName)).getPaintFlags() & Paint.FAKE_BOLD_TEXT_FLAG) != 0);
		assertEquals("Physical defense +10%", App.text(row, R.id.teamDesc));
		assertEquals("Ironclad", App.text(row, R.id.heroText1));
		assertEquals("Night Fang", App.text(row, R.id.heroText2));
		assertTrue(App.shows(row, R.id.heroImage1, R.drawable.hero_ironclad));
		// No drawable has Night Fang's name.
		assertTrue(App.shows(row, R.id.heroImage2, R.drawable.blank));
		// An empty slot is "-" in the data: no name, blank image.
		assertEquals("", App.text(rows.get(1), R.id.heroText3));
		// An empty slot still shows the blank image rather than a placeholder hero.
		assertTrue(App.shows(rows.get(1), R.id.heroImage3, R.drawable.blank));
	}

	@Test
	public void searchMatchesTeamOrHeroNamesAndFallsBackToAll() {
		MainActivity main = App.start();
		App.click(main, R.id.team_button);
		View screen = main.findViewById(R.id.teamFragment);
		App.type(screen, "night");
		// "night" matches the hero Night Fang, who is on both of the first two teams.
		assertEquals(Arrays.asList("Steel Wall", "Star Watch"), names(main));
		App.type(screen, "Steel");
		assertEquals(Arrays.asList("Steel Wall"), names(main));
		App.type(screen, "Quick");
		// No team name contains "Quick"; Swift Tide is found through its hero Quickstep.
		assertEquals(Arrays.asList("Swift Tide"), names(main));
		App.type(screen, "Tidecaller");
		// A full hero name lists each team that has that hero.
		assertEquals(Arrays.asList("Steel Wall", "Swift Tide"), names(main));
		App.type(screen, "zzz");
		assertEquals(ALL, names(main));
		App.type(screen, "Swift");
		// Clearing the box after a hit brings back the whole list.
		App.type(screen, "");
		assertEquals(ALL, names(main));
	}
}

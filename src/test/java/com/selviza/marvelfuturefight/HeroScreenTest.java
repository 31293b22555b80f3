/*
 * Checks the hero screen opened from the main list: its header, a stats table per grade with
 * gains, a skill list with colours, icons and texts that depend on the chosen mastery level, the
 * mastery buttons, and when ads and analytics are reported. setUp clears the last interstitial
 * time kept in HeroActivity's static adDelay and then starts a MainActivity; each test opens
 * heroes from it through App.openHero. Ads and analytics are seen only through the log lines their
 * classes write, counted per tag, so one test's counts include the banner loaded by the main
 * screen.
 */
package com.selviza.marvelfuturefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeroScreenTest {
	/**
	 * Order that statRow returns: the grade label, then each stat followed by its gain.
	 */
	private static final int[] STAT_IDS = { R.id.stats_lv, R.id.stats_atk, R.id.stats_atk_plus, R.id.stats_ph_def,
			R.id.stats_ph_def_plus, R.id.stats_e_def, R.id.stats_e_def_plus, R.id.stats_hp, R.id.stats_hp_plus };

	private MainActivity main;

	/** The last interstitial's time is kept for the whole process; each test starts with none. */
	private static void lastInterstitialAt(long millis) throws Exception {
		Field adDelay = HeroActivity.class.getDeclaredField("adDelay");
		adDelay.setAccessible(true);
		// The null target works because adDelay is static; reflection is needed because it is
		// private.
		adDelay.setLong(null, millis);
	}

	@Before
	public void setUp() throws Exception {
		// Must run before the screens start, or a time left by an earlier test in the same process
		// would hold back this test's interstitial.
		lastInterstitialAt(-1);
		main = App.start();
	}

	private static List<String> statRow(HeroActivity hero, int grade) {
		// Grade n is table row n - 1, and each row holds one cell, child 0, carrying every stat
		// text.
		View cell = ((TableRow) ((TableLayout) hero.findViewById(R.id.lvTable)).getChildAt(grade - 1)).getChildAt(0);
		String[] texts = new String[STAT_IDS.length];
		for (int i = 0; i < STAT_IDS.length; i++)
			texts[i] = App.text(cell, STAT_IDS[i]);
		return Arrays.asList(texts);
	}

	private static List<View> skills(HeroActivity hero) {
		return App.rows((ListView) hero.findViewById(R.id.skillListView));
	}

	private static int background(HeroActivity hero, int id) {
		// Reads the solid colour of the button's GradientDrawable background; another background
		// type fails the cast.
		return ((GradientDrawable) hero.findViewById(id).getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void rowTapOpensThatHero() {
		View screen = App.openHero(main, 1).getWindow().getDecorView();
		assertEquals("Nova Flare", App.text(screen, R.id.heroName));
		assertEquals("Star Watch", App.text(screen, R.id.heroType));
		assertTrue(App.shows(screen, R.id.heroImage, R.drawable.hero_nova));
		// Two banners here, after the main screen's one.
		assertEquals(3, App.logs("AdView").size());
	}

	@Test
	public void rowTapInSearchHitsOpensTheHit() {
		App.type(main.findViewById(R.id.heroFragment), "Quick");
		HeroActivity hero = App.openHero(main, 0);
		assertEquals("Quickstep", hero.name);
		// Its category is "-": the layout's own text stays.
		assertEquals(hero.getString(R.string.no_category), App.text(hero.getWindow().getDecorView(), R.id.heroType));
	}

	@Test
	public void statsTableShowsEachGradeWithGains() {
		HeroActivity hero = App.openHero(main, 0);
		// One table row per grade, six grades.
		assertEquals(6, ((TableLayout) hero.findViewById(R.id.lvTable)).getChildCount());
		// Grade one has nothing to compare with, so every gain is blank.
		assertEquals(Arrays.asList("★×1", "1200", "", "800", "", "600", "", "9000", ""), statRow(hero, 1));
		// Each gain is this grade's value minus the previous one: 1320 - 1200 gives +120, 9900 -
		// 9000 gives +900.
		assertEquals(Arrays.asList("★×2", "1320", "+120", "880", "+80", "660", "+60", "9900", "+900"), statRow(hero, 2));
		// Physical defense does not rise from grade 3 to 4.
		assertEquals(Arrays.asList("★×4", "1600", "+150", "970", "", "790", "+70", "12000", "+1100"), statRow(hero, 4));
	}

	@Test
	public void gainIsBlankWhenAStatFalls() {
		HeroActivity hero = App.openHero(main, 0);
		// Stats is an inner class, so each instance needs an enclosing SkillDBAccess, here the
		// hero screen's own.
		SkillDBAccess.Stats before = hero._SkillDBAccess.new Stats();
		SkillDBAccess.Stats after = hero._SkillDBAccess.new Stats();
		before.atk = 500;
		after.atk = 400;
		after.hp = 10;
		// The constructor takes the new grade's stats first and the previous grade's second.
		StatsCell cell = new StatsCell(hero, after, before);
		assertEquals("400", App.text(cell, R.id.stats_atk));
		assertEquals("", App.text(cell, R.id.stats_atk_plus));
		// before.hp stays at its default of zero, so HP rises by 10 and shows "+10" while the
		// falling ATK shows no gain.
		assertEquals("+10", App.text(cell, R.id.stats_hp_plus));
	}

	@Test
	public void skillListShowsSkillsInOrderWithTheirDetails() {
		HeroActivity hero = App.openHero(main, 0);
		ListView list = (ListView) hero.findViewById(R.id.skillListView);
		// Five rows, the last named "-".
		assertEquals(Arrays.asList("Iron Fist", "Shield Bash", "Forge Storm", "Hardened Plate", "-"), App.column(list, R.id.skillName));
		List<View> rows = skills(hero);
		// The type label ends in a tab, which is part of the text.
		assertEquals("Active:\t", App.text(rows.get(0), R.id.skillType));
		assertEquals("Cooldown", App.text(rows.get(0), R.id.skillCooldownText));
		assertEquals("8 sec", App.text(rows.get(0), R.id.skillCooldown));
		// The passive row shows no cooldown value.
		assertEquals("", App.text(rows.get(3), R.id.skillCooldown));
		// At the starting mastery level, where up1 is pushed, the first skill reads 5%.
		assertEquals("Deals 5% more damage.", App.text(rows.get(0), R.id.skillDesc));
		// Images go by skill number: the fourth row, after the left-out skill 4, is the passive.
		assertTrue(App.shows(rows.get(0), R.id.skillImage, R.drawable.skill_icon_1));
		assertTrue(App.shows(rows.get(3), R.id.skillImage, R.drawable.skill_icon_p));
		// Every row is laid out inside the scrolling screen.
		assertEquals(5, list.getChildCount());
	}

	@Test
	public void passiveSkillNamesAreGreenOthersBlue() {
		List<View> rows = skills(App.openHero(main, 0));
		// Passive and other skills are told apart by name colour, green against blue.
		assertEquals(Color.parseColor("#00A2E8"), ((TextView) rows.get(0).findViewById(R.id.skillName)).getCurrentTextColor());
		assertEquals(Color.parseColor("#22B14C"), ((TextView) rows.get(3).findViewById(R.id.skillName)).getCurrentTextColor());
	}

	@Test
	public void masteryButtonsMarkTheLevelAndRewriteSkillTexts() {
		HeroActivity hero = App.openHero(main, 0);
		int pushed = Color.parseColor("#FFA726"), up = Color.parseColor("#DDDDDD");
		// The screen opens with up1 pushed and up0 up.
		assertEquals(pushed, background(hero, R.id.up1));
		assertEquals(up, background(hero, R.id.up0));

		// Pushing another button moves the pushed colour to it alone.
		App.click(hero, R.id.up3);
		assertEquals(pushed, background(hero, R.id.up3));
		assertEquals(up, background(hero, R.id.up1));
		List<View> rows = skills(hero);
		// The "[x]" value scales with the level: 5% at level 1 gives 15% at level 3, and 1.5 sec
		// here gives 0.5 per level.
		assertEquals("Deals 15% more damage.", App.text(rows.get(0), R.id.skillDesc));
		assertEquals("Stuns the target for 1.5 sec.", App.text(rows.get(1), R.id.skillDesc));

		App.click(hero, R.id.up0);
		// At level 0 the value is 0 times the base, so the text reads 0%.
		assertEquals("Deals 0% more damage.", App.text(skills(hero).get(0), R.id.skillDesc));
	}

	@Test
	public void masteryNumberIsWholeOrDecimalAndNeedsABase() {
		HeroActivity hero = App.openHero(main, 0);
		App.click(hero, R.id.up2);
		// At level 2 the stun is 2 × 0.5 = 1.0, written as "1" without a decimal part.
		assertEquals("Stuns the target for 1 sec.", App.text(skills(hero).get(1), R.id.skillDesc));
		// A second hero opens from the same main screen; its second skill has a base of 0.
		hero = App.openHero(main, 1);
		// A base of 0 leaves "[x]" as written.
		assertEquals("Charges [x] energy to allies.", App.text(skills(hero).get(1), R.id.skillDesc));
	}

	@Test
	public void heroInterstitialComesAtMostOnceInFiveMinutes() throws Exception {
		App.openHero(main, 0);
		App.openHero(main, 1);
		// Two screens opened in a row bring one interstitial; the second only logs how long until
		// the next one may show.
		assertEquals(1, App.logs("InterstitialAd").size());
		// The seconds left count from the first screen's clock, so a busy machine makes them just below 300.
		String left = App.lastLog("ADMOB");
		assertTrue(left, left.matches("(300|29\\d) seconds left\\."));
		// Moving the last interstitial 301 seconds back puts it past five minutes, so the next
		// screen shows one again.
		lastInterstitialAt(Calendar.getInstance().getTimeInMillis() - 301 * 1000);
		App.openHero(main, 2);
		assertEquals(2, App.logs("InterstitialAd").size());
	}

	@Test
	public void analyticsSeesTheHeroScreenStartAndStop() {
		// pause and stop let the screen report its stop after the start it reported during setup.
		Robolectric.buildActivity(HeroActivity.class, App.tapHero(main, 0)).setup().pause().stop();
		assertEquals(Arrays.asList("reportActivityStart HeroActivity", "reportActivityStop HeroActivity"), App.logs("GoogleAnalytics"));
	}
}

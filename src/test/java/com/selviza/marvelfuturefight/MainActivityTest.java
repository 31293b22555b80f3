/*
 * Checks MainActivity's menu. On start the hero list is visible, its button white and the team
 * button gray, and the banner logs one loadAd. The team and hero buttons swap which fragment is
 * visible and which button is white. The first switch to the team list shows an interstitial;
 * another comes only once the last is more than five minutes old, which the test forces by moving
 * adDelay back.
 */
package com.selviza.marvelfuturefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static int textColor(MainActivity main, int id) {
		return ((Button) main.findViewById(id)).getCurrentTextColor();
	}

	private static int visibility(MainActivity main, int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void startShowsMenuBannerAndHeroList() {
		MainActivity main = App.start();
		assertEquals(Color.WHITE, textColor(main, R.id.hero_button));
		assertEquals(Color.GRAY, textColor(main, R.id.team_button));
		assertEquals(Arrays.asList("loadAd"), App.logs("AdView"));
		assertEquals(View.VISIBLE, visibility(main, R.id.heroFragment));
		assertEquals(View.INVISIBLE, visibility(main, R.id.teamFragment));
		// The adapter holds five heroes.
		assertEquals(5, ((ListView) main.findViewById(R.id.ListView)).getAdapter().getCount());
	}

	@Test
	public void menuSwitchesBetweenHeroAndTeamLists() {
		MainActivity main = App.start();
		App.click(main, R.id.team_button);
		assertEquals(View.INVISIBLE, visibility(main, R.id.heroFragment));
		assertEquals(View.VISIBLE, visibility(main, R.id.teamFragment));
		assertEquals(Color.GRAY, textColor(main, R.id.hero_button));
		assertEquals(Color.WHITE, textColor(main, R.id.team_button));
		// The first switch to the team list shows one interstitial at once.
		assertEquals(Arrays.asList("show"), App.logs("InterstitialAd"));

		App.click(main, R.id.hero_button);
		assertEquals(View.VISIBLE, visibility(main, R.id.heroFragment));
		assertEquals(View.INVISIBLE, visibility(main, R.id.teamFragment));
		assertEquals(Color.WHITE, textColor(main, R.id.hero_button));
		assertEquals(Color.GRAY, textColor(main, R.id.team_button));
	}

	@Test
	public void teamInterstitialComesAtMostOnceInFiveMinutes() throws Exception {
		MainActivity main = App.start();
		App.click(main, R.id.team_button);
		// Waiting over a second makes the seconds left, counted from the first interstitial, drop
		// below 300, so the log reads 29x.
		Thread.sleep(1100);
		App.click(main, R.id.hero_button);
		App.click(main, R.id.team_button);
		assertEquals(1, App.logs("InterstitialAd").size());
		String left = App.lastLog("ADMOB");
		assertTrue(left, left.matches("29\\d seconds left\\."));

		// adDelay is set directly here, unlike HeroActivity's private one; 301 seconds back is
		// past the five-minute wait.
		main.adDelay = Calendar.getInstance().getTimeInMillis() - 301 * 1000;
		App.click(main, R.id.hero_button);
		App.click(main, R.id.team_button);
		assertEquals(2, App.logs("InterstitialAd").size());
	}
}

package com.selviza.marvelfuturefight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app: launches MainActivity under Robolectric on the bundled
 * database, writes the screen to target/screen.png and prints the hero rows it shows. Left out of
 * the plain test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity activity = App.start();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ListView list = (ListView) activity.findViewById(R.id.ListView);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			StringBuilder line = new StringBuilder();
			for (int id : new int[] { R.id.heroName, R.id.herolv, R.id.heroType, R.id.heroAtk, R.id.heroPhDef, R.id.heroEnDef, R.id.heroHP })
				line.append(App.text(row, id)).append("  ");
			System.out.println(line.toString().trim());
		}
		System.out.println("Screen written to target/screen.png");
	}
}

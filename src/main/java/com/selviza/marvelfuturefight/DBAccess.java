/*
 * Loads hero rows from a bundled SQLite database and exposes them as list data for Android list
 * views. The constructor copies the asset database into the app's database folder and opens it. It
 * then reads the hero table name from a TextView in the given activity, builds two adapters and
 * calls Refresh. Refresh rebuilds _DataSource from the current level, grade, type and sort
 * settings, while Search fills _DataSource_temp with name matches under the same filters. Both
 * lists map result columns to a Hero by position, and the nested adapter draws a Hero using the
 * outer lv_set and inflater.
 */
package com.selviza.marvelfuturefight;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBAccess {
	/**
	 * One joined result row: the hero table's columns plus four stat values, where photo and
	 * type_pic hold drawable resource ids rather than names.
	 */
	public class Hero {
		int photo;
		int type_pic;
		String id;
		String name;
		String type;
		String category;
		String atk_type;
		String skill_1;
		String skill_2;
		String skill_3;
		String skill_4;
		String skill_p;
		String skill_l;
		Integer atk;
		Integer physical_def;
		Integer energy_def;
		Integer hp;
		String attack_type;
		Integer star;
	}
	Integer cursor_index = null;
    public String table_hero = "";
	public LayoutInflater mInflater = null;
	/**
	 * Adapter is bound to _DataSource and Adapter_temp to _DataSource_temp, so each adapter shows
	 * its list as that list is changed in place.
	 */
	public heroAdapter Adapter = null;
	public heroAdapter Adapter_temp = null;
	public ArrayList<Hero> _DataSource = new ArrayList<Hero>();
	public ArrayList<Hero> _DataSource_temp = new ArrayList<Hero>();
	private Activity _Activity = null;
	public SQLiteDatabase _DB = null;
	/**
	 * Level and grade that Refresh and Search put into the SQL; changing them has no effect on the
	 * lists until Refresh runs again.
	 */
	public Integer lv_set = 40;
	public Integer grade_set = 1;
	/**
	 * A type_set of "" or "icon" means no type filter; any other value is matched against the
	 * type_pic column.
	 */
	public String type_set = "";
	public String type_phrase = "";
	public String grade_phrase = "";
	/**
	 * Raw SQL suffix: when it is empty, Refresh sets it to ordering by id, and Search appends
	 * whatever it currently holds.
	 */
	public String sort_phrase = "";
	public boolean bHpSelected = false;
	public boolean bAtkSelected = false;
	public boolean bDefSelected = false;
	public boolean bPriorSelected = false;
    
	public class heroAdapter extends ArrayAdapter<Hero> {
        Context context;
        List<Hero> list;
        public heroAdapter(Context context, int textViewResourceId, List<Hero> list) {
            super(context, textViewResourceId, list);
            this.context = context;
            this.list = list;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row view when the list passes one, inflating the hero layout only
            // for new rows.
            if (view == null) {
            	view = mInflater.inflate(R.layout.hero, parent, false);
            }
            Hero h = getItem(position);
            TextView tv_name = (TextView) view.findViewById(R.id.heroName);
            ImageView iv = (ImageView) view.findViewById(R.id.heroImage);
            ImageView iv_type = (ImageView) view.findViewById(R.id.typeImage);
            TextView tv_lv = (TextView) view.findViewById(R.id.herolv);
            TextView tv_type = (TextView) view.findViewById(R.id.heroType);
            TextView tv_atk = (TextView) view.findViewById(R.id.heroAtk);
            TextView tv_ph_def = (TextView) view.findViewById(R.id.heroPhDef);
            TextView tv_e_def = (TextView) view.findViewById(R.id.heroEnDef);
            TextView tv_hp = (TextView) view.findViewById(R.id.heroHP);
            
            TextView tv_atk_text = (TextView) view.findViewById(R.id.heroAtkText);
            TextView tv_ph_def_text = (TextView) view.findViewById(R.id.heroPhDefText);
            TextView tv_e_def_text = (TextView) view.findViewById(R.id.heroEDefText);
            TextView tv_hp_text = (TextView) view.findViewById(R.id.heroHPText);

			tv_name.setText(h.name);
			// Bitmaps are decoded from resources on each bind, sized for a 50 by 50 portrait and
			// an 11 by 11 type icon.
			iv.setImageBitmap(Util.decodeSampledBitmapFromResource(_Activity.getResources(), h.photo, 50, 50));
			iv_type.setImageBitmap(Util.decodeSampledBitmapFromResource(_Activity.getResources(), h.type_pic, 11, 11));
			// The level shown is the shared lv_set, not a per-hero value, which matches the level
			// used in the last query.
			tv_lv.setText("Lv."+lv_set);
			tv_type.setText(h.category);
			// Each stat line is the label view's text followed by the number, e.g. label "ATK" and
			// atk 1200 give "ATK: 1200".
			tv_atk.setText(tv_atk_text.getText() + ": " + h.atk.toString());
			tv_ph_def.setText(tv_ph_def_text.getText() + ": " + h.physical_def.toString());
			tv_e_def.setText(tv_e_def_text.getText() + ": " + h.energy_def.toString());
			tv_hp.setText(tv_hp_text.getText()  + ": " + h.hp.toString());
            return view;
        }
	}	
    
	public DBAccess(Activity AActivity) {		
		_Activity = AActivity;		
		mInflater = (LayoutInflater) _Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cursor_index = 19;
		
		// The database file sits at the path the system reports for marvel.db, and
		// openOrCreateDatabase below opens it by the same name.
		String filePath = _Activity.getDatabasePath("marvel.db").getParent() + "/";
		String fileName = "marvel.db";
		
		isCheckDB(filePath + fileName);	
		Log.i("Path", "Path: " + filePath);

		// Copy the bundled database from assets into the app's database folder
		InputStream databaseInput = null;
		try{
			File folder = new File(filePath);	
			folder.mkdirs();
			// Deleting and recreating the file leaves it empty, so the length check passes
			// whenever the asset reports a nonzero size, and the asset copy replaces any existing
			// database on each construction.
			File outfile = new File(filePath + fileName);
				outfile.delete();
				outfile.createNewFile();
				databaseInput = _Activity.getResources().getAssets().open("db/marvel.db", AssetManager.ACCESS_BUFFER);
				// The whole asset is read into one buffer sized by available(); any IOException
				// here is only printed, and the database is opened anyway.
				long filesize = databaseInput.available();
				if (outfile.length() < filesize)
				{
					byte[] tempdata = new byte[ (int) filesize];
					 
					databaseInput.read(tempdata);
					databaseInput.close();
					outfile.createNewFile();
					FileOutputStream fo = new FileOutputStream(outfile);
					fo.write(tempdata);
					fo.close();
				}       
		} catch (IOException e) {
			e.printStackTrace();
		} 
		_DB = _Activity.openOrCreateDatabase("marvel.db" , Context.MODE_PRIVATE, null);

		// The table name comes from a TextView in the activity's current layout, so that layout
		// must be set before this constructor runs; the text goes into the SQL as a table name.
		TextView tv_hero = (TextView) AActivity.findViewById(R.id.tableHero);
		table_hero = tv_hero.getText().toString();

		Adapter = new heroAdapter(_Activity, R.layout.hero, _DataSource);
		Adapter_temp = new heroAdapter(_Activity, R.layout.hero, _DataSource_temp);
		lv_set = 40;
		grade_set = 1;
		type_set = "";
		Refresh();
	}
	public void Refresh() {
		if (type_set.equals("icon") || type_set.isEmpty())
			type_phrase = "";
		else
			type_phrase=" AND type_pic = '"+type_set+"'";
		grade_phrase=" AND stat.grade = " + grade_set;
		if (sort_phrase.isEmpty())
			sort_phrase=" ORDER BY id ASC";
		// Filters sit in the JOIN's ON clause, not in a WHERE; with lv_set 40, grade_set 1 and
		// type_set "" the tail reads "AND lv = 40 AND stat.grade = 1 ORDER BY id ASC".
		String sql = "Select " + table_hero + ".*, stat.atk, stat.physical_def, stat.energy_def, stat.hp FROM " + table_hero + " INNER JOIN stat ON " + table_hero + ".hero_id = stat.hero_id AND lv = "+ lv_set + type_phrase + grade_phrase + sort_phrase;
		Cursor _Cursor = _DB.rawQuery(sql, null);

		_DataSource.clear();
		// The search list is emptied too, so earlier search results do not survive a refresh.
		_DataSource_temp.clear();
		if (_Cursor.moveToFirst()) {
			do {
				Hero _Item = new Hero();
				// Column 1 serves as both the id and the drawable name; getIdentifier returns 0
				// when no drawable has that name, so the launcher icon stays as fallback.
				int pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(1).toString(), "drawable", _Activity.getPackageName());
				_Item.photo = R.drawable.ic_launcher ;
				if (pic_index > 0)
					_Item.photo = pic_index;
				pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(6).toString(), "drawable", _Activity.getPackageName());
				_Item.type_pic = R.drawable.ic_launcher ;
				if (pic_index > 0)
					_Item.type_pic = pic_index;
				_Item.id = _Cursor.getString(1);
				_Item.name = _Cursor.getString(2).toString();
				_Item.type = _Cursor.getString(3).toString();
				_Item.category = _Cursor.getString(4).toString();
				_Item.atk_type = _Cursor.getString(5).toString();
				_Item.skill_1 = _Cursor.getString(7).toString();
				_Item.skill_2 = _Cursor.getString(8).toString();
				_Item.skill_3 = _Cursor.getString(9).toString();
				_Item.skill_4 = _Cursor.getString(10).toString();
				_Item.skill_p = _Cursor.getString(11).toString();
				_Item.skill_l = _Cursor.getString(12).toString();
				
				// The four stat columns are appended after the table's own columns, so indices 13
				// to 16 hold them only when the hero table has exactly 13 columns.
				_Item.atk = _Cursor.getInt(13);
				_Item.physical_def = _Cursor.getInt(14);
				_Item.energy_def = _Cursor.getInt(15);
				_Item.hp = _Cursor.getInt(16);
				
				_DataSource.add(_Item);
			} while(_Cursor.moveToNext());
		}

		_Cursor.close();
		Adapter.notifyDataSetChanged();
		
		
	}
	
	/**
	 * Matches names containing Aword, e.g. "man" binds "%man%", and % or _ inside Aword act as
	 * LIKE wildcards. The type, grade and sort phrases come from the last Refresh. Returns true
	 * when nothing matched and does not notify Adapter_temp.
	 */
	public boolean Search(String Aword) {
		_DataSource_temp.clear();
		String sql = "Select " + table_hero + ".*, stat.atk, stat.physical_def, stat.energy_def, stat.hp FROM " + table_hero + " INNER JOIN stat ON " + table_hero + ".hero_id = stat.hero_id WHERE name LIKE ? AND lv = "+ lv_set + type_phrase + grade_phrase + sort_phrase ;
		Cursor _Cursor = _DB.rawQuery(sql, new String[] { "%" + Aword + "%" });

		if (_Cursor.moveToFirst()) {
			do {
				Hero _Item = new Hero();

				int pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(1).toString(), "drawable", _Activity.getPackageName());
				_Item.photo = R.drawable.ic_launcher ;
				if (pic_index > 0)
					_Item.photo = pic_index;
				pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(6).toString(), "drawable", _Activity.getPackageName());
				_Item.type_pic = R.drawable.ic_launcher ;
				if (pic_index > 0)
					_Item.type_pic = pic_index;
				_Item.id = _Cursor.getString(1);
				_Item.name = _Cursor.getString(2).toString();
				_Item.type = _Cursor.getString(3).toString();
				_Item.category = _Cursor.getString(4).toString();
				_Item.atk_type = _Cursor.getString(5).toString();
				_Item.skill_1 = _Cursor.getString(7).toString();
				_Item.skill_2 = _Cursor.getString(8).toString();
				_Item.skill_3 = _Cursor.getString(9).toString();
				_Item.skill_4 = _Cursor.getString(10).toString();
				_Item.skill_p = _Cursor.getString(11).toString();
				_Item.skill_l = _Cursor.getString(12).toString();
				_Item.atk = _Cursor.getInt(13);
				_Item.physical_def = _Cursor.getInt(14);
				_Item.energy_def = _Cursor.getInt(15);
				_Item.hp = _Cursor.getInt(16);

				_DataSource_temp.add(_Item);
			} while(_Cursor.moveToNext());
		}
		_Cursor.close();
		
		return _DataSource_temp.isEmpty();
	}
	
	/**
	 * Returns whether a file exists at the given path.
	 */
	public boolean isCheckDB(String filePath){
		File file = new File(filePath);
		return file.exists(); 
	}
	
}

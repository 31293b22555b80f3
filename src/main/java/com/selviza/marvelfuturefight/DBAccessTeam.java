/*
 * Loads team entries from the team_en table of the same bundled database and exposes them to list
 * views. The constructor copies the asset database over the local file, opens it, creates two
 * adapters and calls Refresh. Refresh loads every row into _DataSource, and Search loads rows
 * matching a text into _DataSource_temp. Each row maps by column position to a Team holding three
 * hero portraits, three hero names, a team name and a description, and the nested adapter draws
 * one Team per list row.
 */
package com.selviza.marvelfuturefight;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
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

public class DBAccessTeam {
	/**
	 * hero_1 to hero_3 hold drawable resource ids resolved from names, while hero_name_1 to
	 * hero_name_3 hold display text, which is empty for an unused slot.
	 */
	public class Team {
		Integer id;
		Integer hero_1;
		Integer hero_2;
		Integer hero_3;
		String hero_name_1;
		String hero_name_2;
		String hero_name_3;
		String name;
		String desc;
	}
	public LayoutInflater mInflater = null;
	/**
	 * Adapter shows _DataSource and Adapter_temp shows _DataSource_temp.
	 */
	public teamAdapter Adapter = null;
	public teamAdapter Adapter_temp = null;
	public ArrayList<Team> _DataSource = new ArrayList<Team>();
	public ArrayList<Team> _DataSource_temp = new ArrayList<Team>();
	private Activity _Activity = null;
	public SQLiteDatabase _DB = null;
	public boolean bHpSelected = false;
	public boolean bAtkSelected = false;
	public boolean bDefSelected = false;
	public boolean bPriorSelected = false;
    
	public class teamAdapter extends ArrayAdapter<Team> {
        Context context;
        List<Team> list;
        public teamAdapter(Context context, int textViewResourceId, List<Team> list) {
            super(context, textViewResourceId, list);
            this.context = context;
            this.list = list;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses recycled row views and inflates the team layout only for new rows.
            if (view == null) {
            	view = mInflater.inflate(R.layout.team_effect, parent, false);
            }
            Team t = getItem(position);
            TextView tv_name = (TextView) view.findViewById(R.id.teamName);
            TextView tv_desc = (TextView) view.findViewById(R.id.teamDesc);
            ImageView iv_1 = (ImageView) view.findViewById(R.id.heroImage1);
            ImageView iv_2 = (ImageView) view.findViewById(R.id.heroImage2);
            ImageView iv_3 = (ImageView) view.findViewById(R.id.heroImage3);
            
            TextView tv_1 = (TextView) view.findViewById(R.id.heroText1);
            TextView tv_2 = (TextView) view.findViewById(R.id.heroText2);
            TextView tv_3 = (TextView) view.findViewById(R.id.heroText3);

			tv_name.setText(t.name);
			// OR keeps the view's other paint flags while adding fake bold; on a recycled view the
			// flag is already set, so setting it again changes nothing.
			tv_name.setPaintFlags(tv_name.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			tv_desc.setText(t.desc);
			// Each portrait is decoded from resources at 50 by 50 on every bind.
			iv_1.setImageBitmap(Util.decodeSampledBitmapFromResource(_Activity.getResources(), t.hero_1, 50, 50));
			iv_2.setImageBitmap(Util.decodeSampledBitmapFromResource(_Activity.getResources(), t.hero_2, 50, 50));
			iv_3.setImageBitmap(Util.decodeSampledBitmapFromResource(_Activity.getResources(), t.hero_3, 50, 50));
			tv_1.setText(t.hero_name_1.toString());
			tv_2.setText(t.hero_name_2.toString());
			tv_3.setText(t.hero_name_3.toString());
            return view;
        }
	}	
    
	public DBAccessTeam(Activity AActivity) {		
		_Activity = AActivity;
		mInflater = (LayoutInflater) _Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		String filePath = _Activity.getDatabasePath("marvel.db").getParent() + "/";
		String fileName = "marvel.db";
		
		isCheckDB(filePath + fileName);	
		Log.i("Path", "Path: " + filePath);

		// Copy the bundled database from assets into the app's database folder
		InputStream databaseInput = null;
		try{
			File folder = new File(filePath);	
			folder.mkdirs();
			File outfile = new File(filePath + fileName);
			// The file is emptied before the size check, so the asset is copied whenever its
			// reported size is nonzero, replacing the local database on each construction.
			outfile.delete();
			outfile.createNewFile();
			databaseInput = _Activity.getResources().getAssets().open("db/marvel.db", AssetManager.ACCESS_BUFFER);
			// Any IOException during the copy is only printed, and openOrCreateDatabase still
			// runs.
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

		Adapter = new teamAdapter(_Activity, R.layout.team_effect, _DataSource);
		Adapter_temp = new teamAdapter(_Activity, R.layout.team_effect, _DataSource_temp);
		Refresh();
	}
	public void Refresh() {
		// Every row is loaded with no filter or ORDER BY, so the list keeps whatever order SQLite
		// returns.
		String sql = "Select * FROM team_en";
		Cursor _Cursor = _DB.rawQuery(sql, null);

		_DataSource.clear();
		// Clearing the search list here means earlier search results vanish on refresh.
		_DataSource_temp.clear();
		if (_Cursor.moveToFirst()) {
			do {
				Team _Item = new Team();
				_Item.id = _Cursor.getInt(0);
				
				// Columns 1 to 3 name the portrait drawables; getIdentifier gives 0 for an unknown
				// name, so the blank drawable stays as fallback.
				int pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(1).toString(), "drawable", _Activity.getPackageName());
				_Item.hero_1 = R.drawable.blank;
				if (pic_index > 0)
					_Item.hero_1 = pic_index;
				pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(2).toString(), "drawable", _Activity.getPackageName());
				_Item.hero_2 = R.drawable.blank ;
				if (pic_index > 0)
					_Item.hero_2 = pic_index;
				pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(3).toString(), "drawable", _Activity.getPackageName());
				_Item.hero_3 = R.drawable.blank ;
				if (pic_index > 0)
					_Item.hero_3 = pic_index;
				
				_Item.hero_name_1 = _Cursor.getString(4).toString();
				_Item.hero_name_2 = _Cursor.getString(5).toString();
				_Item.hero_name_3 = _Cursor.getString(6).toString();
				
				// A "-" marks an empty slot and is shown as no text.
				if (_Item.hero_name_1.equals("-"))
					_Item.hero_name_1 = "";
				if (_Item.hero_name_2.equals("-"))
					_Item.hero_name_2 = "";
				if (_Item.hero_name_3.equals("-"))
					_Item.hero_name_3 = "";
				
				_Item.name = _Cursor.getString(7).toString();
				_Item.desc = _Cursor.getString(8).toString();
				
				_DataSource.add(_Item);
			} while(_Cursor.moveToNext());
		}

		_Cursor.close();
		// Only the main adapter is notified of the new rows.
		Adapter.notifyDataSetChanged();
	}
	
	public boolean Search(String Aword) {
		_DataSource_temp.clear();
		// The same pattern is bound to all four placeholders, so a team matches when its name or
		// any hero name contains Aword; e.g. "Thor" matches a team with Thor in hero_name2.
		String sql = "Select * FROM team_en WHERE (name LIKE ?)" + " OR (hero_name1 LIKE ?)" + " OR (hero_name2 LIKE ?)"  + " OR (hero_name3 LIKE ?)";
		String pattern = "%" + Aword + "%";

		Cursor _Cursor = _DB.rawQuery(sql, new String[] { pattern, pattern, pattern, pattern });

		if (_Cursor.moveToFirst()) {
			do {
				Team _Item = new Team();
				_Item.id = _Cursor.getInt(0);

				int pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(1).toString(), "drawable", _Activity.getPackageName());
				_Item.hero_1 = R.drawable.blank ;
				if (pic_index > 0)
					_Item.hero_1 = pic_index;
				pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(2).toString(), "drawable", _Activity.getPackageName());
				_Item.hero_2 = R.drawable.blank ;
				if (pic_index > 0)
					_Item.hero_2 = pic_index;
				pic_index = _Activity.getResources().getIdentifier(_Cursor.getString(3).toString(), "drawable", _Activity.getPackageName());
				_Item.hero_3 = R.drawable.blank ;
				if (pic_index > 0)
					_Item.hero_3 = pic_index;
				
				_Item.hero_name_1 = _Cursor.getString(4).toString();
				_Item.hero_name_2 = _Cursor.getString(5).toString();
				_Item.hero_name_3 = _Cursor.getString(6).toString();
				
				if (_Item.hero_name_1.equals("-"))
					_Item.hero_name_1 = "";
				if (_Item.hero_name_2.equals("-"))
					_Item.hero_name_2 = "";
				if (_Item.hero_name_3.equals("-"))
					_Item.hero_name_3 = "";
				
				_Item.name = _Cursor.getString(7).toString();
				_Item.desc = _Cursor.getString(8).toString();

				_DataSource_temp.add(_Item);
			} while(_Cursor.moveToNext());
		}
		_Cursor.close();
		
		// Returns true when nothing matched; the search adapter is not notified here.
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

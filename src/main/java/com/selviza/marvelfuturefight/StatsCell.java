/*
 * Builds one row of a character's stats for a single grade, showing attack, physical defence,
 * energy defence and HP, each beside its gain over a previous row. The constructor inflates the
 * stats layout into itself, finds its text views, then fills them from item and prevItem in one
 * pass.
 */
package com.selviza.marvelfuturefight;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StatsCell extends RelativeLayout {
    private TextView txtGrade;
    private TextView txtHP;
    private TextView txtAtk;
    private TextView txtPhDef;
    private TextView txtEDef;
    private TextView txtHPPlus;
    private TextView txtAtkPlus;
    private TextView txtPhDefPlus;
    private TextView txtEDefPlus;

    /**
     * Both item and prevItem must be non-null, since their fields are read directly.
     */
    public StatsCell(Context context, SkillDBAccess.Stats item, SkillDBAccess.Stats prevItem) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this cell lets the findViewById calls below find the inflated views.
        inflater.inflate(R.layout.stats, this, true);
        txtGrade = (TextView)findViewById(R.id.stats_lv);
        txtAtk = (TextView)findViewById(R.id.stats_atk);
        txtAtkPlus = (TextView)findViewById(R.id.stats_atk_plus);
        txtPhDef = (TextView)findViewById(R.id.stats_ph_def);
        txtPhDefPlus = (TextView)findViewById(R.id.stats_ph_def_plus);
        txtEDef = (TextView)findViewById(R.id.stats_e_def);
        txtEDefPlus = (TextView)findViewById(R.id.stats_e_def_plus);
        txtHP = (TextView)findViewById(R.id.stats_hp);
        txtHPPlus = (TextView)findViewById(R.id.stats_hp_plus);

        // For example, grade 3 displays as "★×3".
        txtGrade.setText("★×" + String.valueOf(item.grade));
        txtAtk.setText(String.valueOf(item.atk));
        // Only a rise is shown: an attack of 120 against a previous 100 gives "+20", while an
        // equal or lower value leaves the gain blank. The other three stats follow the same rule.
        if (item.atk - prevItem.atk > 0) {
            txtAtkPlus.setText("+" + String.valueOf(item.atk - prevItem.atk));
        } else {
            txtAtkPlus.setText("");
        }
        txtPhDef.setText(String.valueOf(item.ph_def));
        if (item.ph_def - prevItem.ph_def > 0) {
            txtPhDefPlus.setText("+" + String.valueOf(item.ph_def - prevItem.ph_def));
        } else {
            txtPhDefPlus.setText("");
        }

        txtEDef.setText(String.valueOf(item.e_def));
        if (item.e_def - prevItem.e_def > 0) {
            txtEDefPlus.setText("+" + String.valueOf(item.e_def - prevItem.e_def));
        } else {
            txtEDefPlus.setText("");
        }

        txtHP.setText(String.valueOf(item.hp));
        if (item.hp - prevItem.hp > 0) {
            txtHPPlus.setText("+" + String.valueOf(item.hp - prevItem.hp));
        } else {
            txtHPPlus.setText("");
        }
    }
}

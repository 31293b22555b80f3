-- The bundled database: the build turns this file into the asset db/marvel.db with sqlite3.
-- Heroes, skills and teams are made up for this app.
-- hero_en is named by activity_main's tableHero text; its column order is read by position.
CREATE TABLE hero_en (id INTEGER PRIMARY KEY, hero_id TEXT, name TEXT, type TEXT, category TEXT,
  atk_type TEXT, type_pic TEXT, skill_1 TEXT, skill_2 TEXT, skill_3 TEXT, skill_4 TEXT,
  skill_p TEXT, skill_l TEXT);
INSERT INTO hero_en VALUES
  (1, 'hero_ironclad', 'Ironclad', 'Combat', 'Steel Legion', 'Physical', 'type_combat',
   'skill_icon_1', 'skill_icon_2', 'skill_icon_3', 'skill_icon_4', 'skill_icon_p', 'skill_icon_l'),
  (2, 'hero_nova', 'Nova Flare', 'Blast', 'Star Watch', 'Energy', 'type_blast',
   'skill_icon_1', 'skill_icon_2', 'skill_icon_3', 'skill_icon_4', 'skill_icon_p', 'skill_icon_l'),
  (3, 'hero_quickstep', 'Quickstep', 'Speed', '-', 'Physical', 'type_speed',
   'skill_icon_1', 'skill_icon_2', 'skill_icon_3', '-', 'skill_icon_p', '-'),
  (4, 'hero_tidecaller', 'Tidecaller', 'Universal', 'Deep Order', 'Energy', 'type_universal',
   'skill_icon_1', 'skill_icon_2', 'skill_icon_3', 'skill_icon_4', 'skill_icon_p', 'skill_icon_l'),
  -- No drawable is named hero_nightfang: the list shows the launcher icon for this portrait.
  (5, 'hero_nightfang', 'Night Fang', 'Combat', 'Star Watch', 'Physical', 'type_combat',
   'skill_icon_1', 'skill_icon_2', 'skill_icon_3', 'skill_icon_4', 'skill_icon_p', 'skill_icon_l');

-- Read by position: hero_id, grade, lv, atk, physical_def, energy_def, hp.
CREATE TABLE stat (hero_id TEXT, grade INTEGER, lv INTEGER, atk INTEGER, physical_def INTEGER,
  energy_def INTEGER, hp INTEGER);
INSERT INTO stat VALUES
  ('hero_ironclad', 1, 40, 1200, 800, 600, 9000),
  ('hero_ironclad', 2, 40, 1320, 880, 660, 9900),
  ('hero_ironclad', 3, 40, 1450, 970, 720, 10900),
  ('hero_ironclad', 4, 40, 1600, 970, 790, 12000),
  ('hero_ironclad', 5, 40, 1760, 1060, 870, 13200),
  ('hero_ironclad', 6, 40, 1940, 1170, 960, 14500),
  ('hero_nova', 1, 40, 1500, 500, 700, 7000),
  ('hero_nova', 2, 40, 1650, 550, 770, 7700),
  ('hero_nova', 3, 40, 1810, 600, 850, 8500),
  ('hero_nova', 4, 40, 1990, 660, 930, 9300),
  ('hero_nova', 5, 40, 2190, 730, 1020, 10200),
  ('hero_nova', 6, 40, 2410, 800, 1120, 11200),
  ('hero_quickstep', 1, 40, 1350, 600, 550, 8000),
  ('hero_quickstep', 2, 40, 1480, 660, 600, 8800),
  ('hero_quickstep', 3, 40, 1630, 730, 660, 9700),
  ('hero_quickstep', 4, 40, 1790, 800, 730, 10600),
  ('hero_quickstep', 5, 40, 1970, 880, 800, 11700),
  ('hero_quickstep', 6, 40, 2170, 970, 880, 12900),
  ('hero_tidecaller', 1, 40, 1100, 700, 800, 9500),
  ('hero_tidecaller', 2, 40, 1210, 770, 880, 10400),
  ('hero_tidecaller', 3, 40, 1330, 850, 970, 11500),
  ('hero_tidecaller', 4, 40, 1460, 930, 1070, 12600),
  ('hero_tidecaller', 5, 40, 1610, 1020, 1180, 13900),
  ('hero_tidecaller', 6, 40, 1770, 1120, 1300, 15300),
  ('hero_nightfang', 1, 40, 1400, 650, 500, 8500),
  ('hero_nightfang', 2, 40, 1540, 720, 550, 9400),
  ('hero_nightfang', 3, 40, 1690, 790, 610, 10300),
  ('hero_nightfang', 4, 40, 1860, 870, 670, 11300),
  ('hero_nightfang', 5, 40, 2050, 960, 740, 12400),
  ('hero_nightfang', 6, 40, 2250, 1060, 810, 13700);

-- Named by the string table_skill. skill_id 1 to 6 picks the hero's skill_1 to skill_4, skill_p
-- or skill_l image. A row named '-' is left out by the app; "[x]" in desc is
-- replaced by master_base times the chosen mastery level.
CREATE TABLE skill_en (id INTEGER PRIMARY KEY, hero_id TEXT, skill_id INTEGER, type TEXT, name TEXT,
  "desc" TEXT, cooldown TEXT, master_base REAL);
INSERT INTO skill_en VALUES
  (1, 'hero_ironclad', 1, 'Active', 'Iron Fist', 'Deals [x]% more damage.', '8', 5),
  (2, 'hero_ironclad', 2, 'Active', 'Shield Bash', 'Stuns the target for [x] sec.', '12', 0.5),
  (3, 'hero_ironclad', 3, 'Ultimate', 'Forge Storm', 'Hits every enemy around.', '30', 0),
  (4, 'hero_ironclad', 4, 'Active', '-', '-', '-', 0),
  (5, 'hero_ironclad', 5, '패시브', 'Hardened Plate', 'Raises defense by [x]%.', '-', 2),
  (6, 'hero_nova', 1, 'Active', 'Flare Shot', 'Burns for [x]% of attack.', '6', 3),
  (7, 'hero_nova', 2, 'Ultimate', 'Supernova', 'Charges [x] energy to allies.', '40', 0),
  (8, 'hero_nova', 5, '패시브', 'Radiance', 'Energy attack up by [x]%.', '-', 1.5),
  (9, 'hero_quickstep', 1, 'Active', 'Blink Kick', 'Dashes and strikes twice.', '5', 0),
  (10, 'hero_quickstep', 2, 'Active', 'Afterimage', 'Dodge up by [x]%.', '15', 4),
  (11, 'hero_quickstep', 5, '패시브', 'Light Feet', 'Move speed up by [x]%.', '-', 2.5),
  (12, 'hero_tidecaller', 1, 'Active', 'Undertow', 'Pulls enemies for [x] sec.', '10', 0.5),
  (13, 'hero_tidecaller', 5, '패시브', 'Deep Calm', 'Heals [x]% of HP each wave.', '-', 1),
  (14, 'hero_nightfang', 1, 'Active', 'Shadow Bite', 'Bleeds for [x]% of attack.', '7', 6),
  (15, 'hero_nightfang', 5, '패시브', 'Night Hunter', 'Critical rate up by [x]%.', '-', 3);

-- Columns 1 to 3 are the heroes' drawable names, 4 to 6 their names ('-' for an empty slot).
CREATE TABLE team_en (id INTEGER PRIMARY KEY, hero_1 TEXT, hero_2 TEXT, hero_3 TEXT,
  hero_name1 TEXT, hero_name2 TEXT, hero_name3 TEXT, name TEXT, "desc" TEXT);
INSERT INTO team_en VALUES
  (1, 'hero_ironclad', 'hero_nightfang', 'hero_tidecaller', 'Ironclad', 'Night Fang', 'Tidecaller',
   'Steel Wall', 'Physical defense +10%'),
  (2, 'hero_nova', 'hero_nightfang', '-', 'Nova Flare', 'Night Fang', '-',
   'Star Watch', 'Energy attack +8%'),
  (3, 'hero_quickstep', 'hero_tidecaller', 'hero_nova', 'Quickstep', 'Tidecaller', 'Nova Flare',
   'Swift Tide', 'Dodge +5%');

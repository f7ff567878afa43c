PRAGMA page_size = 512;  -- small pages keep the shipped file small
PRAGMA user_version = 1;   -- must not exceed 1 (DataBaseHelper opens with version 1)

CREATE TABLE circuit (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id TEXT DEFAULT '', circuit_id TEXT DEFAULT '', circuit_name TEXT DEFAULT '',
  tourney_type TEXT DEFAULT '', date_created TEXT DEFAULT '',
  status TEXT DEFAULT '1', delete_status TEXT DEFAULT '0', is_offline TEXT DEFAULT '0',
  server_id TEXT DEFAULT '');

CREATE TABLE lake (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id TEXT DEFAULT '', lake_id TEXT DEFAULT '', lake_name TEXT DEFAULT '',
  date_created TEXT DEFAULT '',
  status TEXT DEFAULT '1', delete_status TEXT DEFAULT '0', is_offline TEXT DEFAULT '0',
  server_id TEXT DEFAULT '');

CREATE TABLE tourney (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id TEXT DEFAULT '', tourney_id TEXT DEFAULT '', tourney_name TEXT DEFAULT '',
  date_created TEXT DEFAULT '',
  status TEXT DEFAULT '1', delete_status TEXT DEFAULT '0', is_offline TEXT DEFAULT '0',
  server_id TEXT DEFAULT '');

CREATE TABLE partners (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id TEXT DEFAULT '', member_id TEXT DEFAULT '',
  first_name TEXT DEFAULT '', last_name TEXT DEFAULT '',
  email_id TEXT DEFAULT '', phone TEXT DEFAULT '',
  city TEXT DEFAULT '', state TEXT DEFAULT '', country TEXT DEFAULT '',
  date_created TEXT DEFAULT '',
  status TEXT DEFAULT '1', delete_status TEXT DEFAULT '0', is_offline TEXT DEFAULT '0',
  server_id TEXT DEFAULT '');

CREATE TABLE events (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id TEXT DEFAULT '', event_id TEXT DEFAULT '', event_name TEXT DEFAULT '',
  event_startdate TEXT DEFAULT '', event_enddate TEXT DEFAULT '', event_time TEXT DEFAULT '',
  lake TEXT DEFAULT '', circuit TEXT DEFAULT '', tourney_type TEXT DEFAULT '',
  location TEXT DEFAULT '', facebook_url TEXT DEFAULT '', event_lake TEXT DEFAULT '',
  single_person TEXT DEFAULT '0', event_day TEXT DEFAULT '',
  date_created TEXT DEFAULT '',
  status TEXT DEFAULT '1', delete_status TEXT DEFAULT '0', is_offline TEXT DEFAULT '0',
  server_id TEXT DEFAULT '');

CREATE TABLE teams (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id TEXT DEFAULT '', event_id TEXT DEFAULT '', boat_number TEXT DEFAULT '',
  first_partner_id TEXT DEFAULT '', second_partner_id TEXT DEFAULT '',
  date_created TEXT DEFAULT '',
  status TEXT DEFAULT '1', delete_status TEXT DEFAULT '0', is_offline TEXT DEFAULT '0',
  server_id TEXT DEFAULT '');

CREATE TABLE score_master (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_id TEXT DEFAULT '', event_id TEXT DEFAULT '', boat_number TEXT DEFAULT '', big_fish TEXT DEFAULT '',
  partner_one_id TEXT DEFAULT '', partner_one_name TEXT DEFAULT '',
  day_one_fish TEXT DEFAULT '', day_one_fish_weight TEXT DEFAULT '',
  day_two_fish TEXT DEFAULT '', day_two_fish_weight TEXT DEFAULT '',
  day_three_fish TEXT DEFAULT '', day_three_fish_weight TEXT DEFAULT '',
  partner_two_id TEXT DEFAULT '', partner_two_name TEXT DEFAULT '',
  p2day_one_fish TEXT DEFAULT '', p2day_one_fish_weight TEXT DEFAULT '',
  p2day_two_fish TEXT DEFAULT '', p2day_two_fish_weight TEXT DEFAULT '',
  p2day_three_fish TEXT DEFAULT '', p2day_three_fish_weight TEXT DEFAULT '',
  total_fish TEXT DEFAULT '', total_weight TEXT DEFAULT '',
  date_created TEXT DEFAULT '',
  status TEXT DEFAULT '1', delete_status TEXT DEFAULT '0', is_offline TEXT DEFAULT '0',
  server_id TEXT DEFAULT '');

CREATE TABLE states (
  id INTEGER PRIMARY KEY,
  name TEXT NOT NULL);

-- shown in insertion order (no ORDER BY in StateActivity)
INSERT INTO states (id, name) VALUES
 (1,'Alabama'),(2,'Alaska'),(3,'Arizona'),(4,'Arkansas'),(5,'California'),
 (6,'Colorado'),(7,'Connecticut'),(8,'Delaware'),(9,'Florida'),(10,'Georgia'),
 (11,'Hawaii'),(12,'Idaho'),(13,'Illinois'),(14,'Indiana'),(15,'Iowa'),
 (16,'Kansas'),(17,'Kentucky'),(18,'Louisiana'),(19,'Maine'),(20,'Maryland'),
 (21,'Massachusetts'),(22,'Michigan'),(23,'Minnesota'),(24,'Mississippi'),(25,'Missouri'),
 (26,'Montana'),(27,'Nebraska'),(28,'Nevada'),(29,'New Hampshire'),(30,'New Jersey'),
 (31,'New Mexico'),(32,'New York'),(33,'North Carolina'),(34,'North Dakota'),(35,'Ohio'),
 (36,'Oklahoma'),(37,'Oregon'),(38,'Pennsylvania'),(39,'Rhode Island'),(40,'South Carolina'),
 (41,'South Dakota'),(42,'Tennessee'),(43,'Texas'),(44,'Utah'),(45,'Vermont'),
 (46,'Virginia'),(47,'Washington'),(48,'West Virginia'),(49,'Wisconsin'),(50,'Wyoming');

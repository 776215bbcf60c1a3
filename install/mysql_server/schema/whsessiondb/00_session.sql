-- Session database: the lookup sessions of each location.

CREATE TABLE wh_session_package (
  location_id VARCHAR(50) NOT NULL PRIMARY KEY,
  table_name VARCHAR(64) NOT NULL
);

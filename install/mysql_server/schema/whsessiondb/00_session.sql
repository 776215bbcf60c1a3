-- Session database: the lookup sessions of each location.

CREATE TABLE wh_session_package (
  location_id VARCHAR(50) NOT NULL PRIMARY KEY,
  table_name VARCHAR(64) NOT NULL
);

DELIMITER //

-- Creates the session table of a location (columns in the order of the
-- server's insert) and registers it in wh_session_package.
CREATE PROCEDURE wh_pr_generate_table(IN p_location_id VARCHAR(50))
BEGIN
  DECLARE v_table VARCHAR(64) DEFAULT CONCAT('wh_session_', REGEXP_REPLACE(p_location_id, '[^A-Za-z0-9_]', '_'));
  SET @wh_sql = CONCAT('CREATE TABLE IF NOT EXISTS ', v_table, ' ('
    ' session_id VARCHAR(50) NOT NULL,'
    ' vehicle_id VARCHAR(20),'
    ' vehicle_name VARCHAR(200),'
    ' pos_acc_no VARCHAR(30),'
    ' user_id VARCHAR(30),'
    ' date_time DATETIME NOT NULL,'
    ' day VARCHAR(10),'
    ' lookup_data BLOB NOT NULL,'
    ' vehicle_data BLOB NOT NULL,'
    ' KEY (date_time))');
  PREPARE wh_stmt FROM @wh_sql;
  EXECUTE wh_stmt;
  DEALLOCATE PREPARE wh_stmt;
  INSERT IGNORE INTO wh_session_package (location_id, table_name) VALUES (p_location_id, v_table);
END //

-- Deletes the oldest sessions of a table so that, with the session about to
-- be written, at most p_max_size remain; 0 or less keeps them all.
CREATE PROCEDURE wh_pr_delete_session(IN p_max_size INT, IN p_table_name VARCHAR(64))
BEGIN
  IF p_max_size > 0 THEN
    SET @wh_sql = CONCAT('SELECT COUNT(*) - ', p_max_size, ' + 1 INTO @wh_excess FROM ', p_table_name);
    PREPARE wh_stmt FROM @wh_sql;
    EXECUTE wh_stmt;
    DEALLOCATE PREPARE wh_stmt;
    IF @wh_excess > 0 THEN
      SET @wh_sql = CONCAT('DELETE FROM ', p_table_name, ' ORDER BY date_time LIMIT ', @wh_excess);
      PREPARE wh_stmt FROM @wh_sql;
      EXECUTE wh_stmt;
      DEALLOCATE PREPARE wh_stmt;
    END IF;
  END IF;
END //

DELIMITER ;

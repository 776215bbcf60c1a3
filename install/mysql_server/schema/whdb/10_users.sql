-- Users, their roles and passwords, the table types and the tables (packages)
-- each user may work with, and the table of each location's package.

CREATE TABLE wh_role_master (
  role_id INT NOT NULL PRIMARY KEY,
  role_name VARCHAR(50) NOT NULL
);

-- Every writer stores the password it is given; the triggers below keep the
-- MD5 the log-in and the password change compare with.
CREATE TABLE wh_user_master (
  emp_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  login_id VARCHAR(50) NOT NULL UNIQUE,
  password VARCHAR(64),
  first_name VARCHAR(50),
  last_name VARCHAR(50),
  role_id INT,
  active_status CHAR(1) NOT NULL DEFAULT 'Y'
);

CREATE TABLE wh_deleted_users (
  emp_id INT NOT NULL,
  deleted_reason VARCHAR(255),
  deleted_date DATETIME,
  recovered_date DATETIME
);

CREATE TABLE wh_table_types (
  table_type_id VARCHAR(20) NOT NULL PRIMARY KEY,
  table_type_name VARCHAR(50) NOT NULL UNIQUE,
  description VARCHAR(255)
);

-- The physical tables; those sharing a display name and type form a package.
-- Copies are named wh_t<n>_<name of the template without wh_dflt_>, with the
-- id of their template and n in place of its trailing number.
CREATE TABLE wh_tables (
  table_id VARCHAR(30) NOT NULL PRIMARY KEY,
  table_name VARCHAR(64) NOT NULL,
  display_name VARCHAR(100) NOT NULL,
  table_type_id VARCHAR(20) NOT NULL
);

-- A row per table a user may use; table_id '' marks a user holding every
-- table of the type.
CREATE TABLE wh_user_tables (
  emp_id INT NOT NULL,
  table_type_id VARCHAR(20) NOT NULL,
  table_id VARCHAR(30) NOT NULL DEFAULT ''
);

-- A row per location (by name) whose suppliers a user may use; '' marks all.
CREATE TABLE wh_supplier_tables (
  emp_id INT NOT NULL,
  location_id VARCHAR(100) NOT NULL DEFAULT ''
);

-- The table_id of each part of a location's package.
CREATE TABLE wh_location_package (
  location_id VARCHAR(50) NOT NULL PRIMARY KEY,
  dcf_table VARCHAR(30),
  groups_table VARCHAR(30),
  subgroups_table VARCHAR(30),
  part_types_table VARCHAR(30),
  related_parts_table VARCHAR(30),
  related_part_types_table VARCHAR(30),
  related_msg_table VARCHAR(30),
  cosmetic_table VARCHAR(30),
  components_table VARCHAR(30),
  hotkeys_table VARCHAR(30),
  makes_table VARCHAR(30),
  part_info_msg_table VARCHAR(30),
  sell_line_msg_table VARCHAR(30),
  interface_control_table VARCHAR(30),
  result_layout_table VARCHAR(30),
  result_layout_params_table VARCHAR(30)
);

CREATE VIEW wh_vw_user_tables AS
  SELECT u.login_id, u.first_name, u.last_name, u.role_id, u.emp_id, ut.table_type_id,
         tt.table_type_name, ut.table_id, t.table_name, t.display_name
  FROM wh_user_master u
  JOIN wh_user_tables ut ON ut.emp_id = u.emp_id
  JOIN wh_tables t ON t.table_id = ut.table_id AND t.table_type_id = ut.table_type_id
  JOIN wh_table_types tt ON tt.table_type_id = ut.table_type_id
  WHERE ut.table_type_id <> 'SUPPLIER';

DELIMITER //

CREATE TRIGGER wh_tr_user_master_insert BEFORE INSERT ON wh_user_master FOR EACH ROW
  SET NEW.password = MD5(NEW.password) //

CREATE TRIGGER wh_tr_user_master_update BEFORE UPDATE ON wh_user_master FOR EACH ROW
  IF NOT NEW.password <=> OLD.password THEN
    SET NEW.password = MD5(NEW.password);
  END IF //

-- A user holding every table of a type also gets each new table of it
-- (supplier DCF tables are given through the suppliers).
CREATE TRIGGER wh_tr_tables_insert AFTER INSERT ON wh_tables FOR EACH ROW
  INSERT INTO wh_user_tables (emp_id, table_type_id, table_id)
  SELECT emp_id, NEW.table_type_id, NEW.table_id FROM wh_user_tables
  WHERE table_type_id = NEW.table_type_id AND table_id = ''
    AND NEW.table_id NOT LIKE 'suppdcf%' AND NEW.table_id NOT LIKE 'sdcfex%' //

-- Runs one statement built at run time.
CREATE PROCEDURE wh_pr_execute(IN p_sql TEXT)
BEGIN
  SET @wh_sql = p_sql;
  PREPARE wh_stmt FROM @wh_sql;
  EXECUTE wh_stmt;
  DEALLOCATE PREPARE wh_stmt;
END //

-- Drops a table of a package and forgets it.
CREATE PROCEDURE wh_pr_drop_table(IN p_id VARCHAR(30), IN p_name VARCHAR(64))
BEGIN
  CALL wh_pr_execute(CONCAT('DROP TABLE IF EXISTS ', p_name));
  DELETE FROM wh_user_tables WHERE table_id = p_id;
  DELETE FROM wh_tables WHERE table_id = p_id;
END //

-- The support password of a day (upper case); NULL for a date that is not one.
CREATE FUNCTION wh_fn_get_password(p_date VARCHAR(20)) RETURNS VARCHAR(8) DETERMINISTIC
  RETURN UPPER(LEFT(MD5(CONCAT('WHI', DATE(p_date))), 8)) //

-- 1 valid, 2 valid with the support password (to be changed), -1 unknown user
-- or wrong password, -2 valid but the user is not active.
CREATE FUNCTION wh_fn_check_password(p_login_id VARCHAR(50), p_password VARCHAR(64)) RETURNS INT
BEGIN
  DECLARE v_password VARCHAR(64);
  DECLARE v_active CHAR(1);
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_active = NULL;
  SELECT password, active_status INTO v_password, v_active FROM wh_user_master WHERE login_id = p_login_id;
  IF v_active IS NULL THEN
    RETURN -1;
  ELSEIF v_password = MD5(p_password) THEN
    RETURN IF(v_active = 'Y', 1, -2);
  ELSEIF UPPER(p_password) IN (wh_fn_get_password(CURRENT_DATE), wh_fn_get_password(CURRENT_DATE - INTERVAL 1 DAY)) THEN
    RETURN IF(v_active = 'Y', 2, -2);
  END IF;
  RETURN -1;
END //

CREATE PROCEDURE wh_pr_copy_user(IN p_from_emp_id INT, IN p_to_emp_id INT)
BEGIN
  INSERT INTO wh_user_tables (emp_id, table_type_id, table_id)
    SELECT p_to_emp_id, table_type_id, table_id FROM wh_user_tables WHERE emp_id = p_from_emp_id;
  INSERT INTO wh_supplier_tables (emp_id, location_id)
    SELECT p_to_emp_id, location_id FROM wh_supplier_tables WHERE emp_id = p_from_emp_id;
END //

-- Mode 'D' deactivates the user, 'R' recovers it; its tables are kept.
CREATE PROCEDURE wh_pr_delete_user(IN p_emp_id INT, IN p_reason VARCHAR(255), IN p_mode CHAR(1))
BEGIN
  IF p_mode = 'D' THEN
    UPDATE wh_user_master SET active_status = 'N' WHERE emp_id = p_emp_id;
    INSERT INTO wh_deleted_users (emp_id, deleted_reason, deleted_date) VALUES (p_emp_id, p_reason, NOW());
  ELSE
    UPDATE wh_user_master SET active_status = 'Y' WHERE emp_id = p_emp_id;
    UPDATE wh_deleted_users SET recovered_date = NOW() WHERE emp_id = p_emp_id AND recovered_date IS NULL;
  END IF;
END //

CREATE PROCEDURE wh_pr_assign_supplier_tabletypes(IN p_emp_id INT)
BEGIN
  INSERT INTO wh_supplier_tables (emp_id, location_id)
    SELECT p_emp_id, location_name FROM wh_location_master UNION ALL SELECT p_emp_id, '';
END //

CREATE PROCEDURE wh_pr_assign_user_tables(IN p_emp_id INT, IN p_display_name VARCHAR(100), IN p_table_type_id VARCHAR(20))
BEGIN
  INSERT INTO wh_user_tables (emp_id, table_type_id, table_id)
    SELECT p_emp_id, table_type_id, table_id FROM wh_tables
    WHERE display_name = p_display_name AND table_type_id = p_table_type_id
      AND table_id NOT LIKE 'suppdcf%' AND table_id NOT LIKE 'sdcfex%';
END //

CREATE PROCEDURE wh_pr_assign_supplier_tables(IN p_emp_id INT, IN p_location_name VARCHAR(100))
BEGIN
  INSERT INTO wh_supplier_tables (emp_id, location_id) VALUES (p_emp_id, p_location_name);
END //

-- Copies every table of a package (with its rows, and for COLOR the screen
-- colours of its tables) into a new package of the same type.
CREATE PROCEDURE wh_pr_generate_table(IN p_from_display_name VARCHAR(100), IN p_new_display_name VARCHAR(100),
                                      IN p_table_type_id VARCHAR(20))
BEGIN
  DECLARE v_done INT DEFAULT 0;
  DECLARE v_no INT;
  DECLARE v_id, v_new_id VARCHAR(30);
  DECLARE v_name, v_new_name VARCHAR(64);
  DECLARE c_tables CURSOR FOR SELECT table_id, table_name FROM wh_tables
    WHERE display_name = p_from_display_name AND table_type_id = p_table_type_id;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  SELECT IFNULL(MAX(CAST(NULLIF(REGEXP_SUBSTR(table_id, '[0-9]+$'), '') AS UNSIGNED)), 0) + 1 INTO v_no FROM wh_tables;
  -- A package of that name and type is not made twice.
  IF EXISTS (SELECT 1 FROM wh_tables WHERE display_name = p_new_display_name AND table_type_id = p_table_type_id) THEN
    SET v_done = 1;
  END IF;
  OPEN c_tables;
  copy_tables: LOOP
    FETCH c_tables INTO v_id, v_name;
    IF v_done THEN
      LEAVE copy_tables;
    END IF;
    SET v_new_id = CONCAT(REGEXP_REPLACE(v_id, '[0-9]+$', ''), v_no);
    SET v_new_name = CONCAT('wh_t', v_no, '_', REGEXP_REPLACE(v_name, '^wh_(dflt|t[0-9]+)_', ''));
    CALL wh_pr_execute(CONCAT('CREATE TABLE ', v_new_name, ' LIKE ', v_name));
    CALL wh_pr_execute(CONCAT('INSERT INTO ', v_new_name, ' SELECT * FROM ', v_name));
    INSERT INTO wh_tables (table_id, table_name, display_name, table_type_id)
      VALUES (v_new_id, v_new_name, p_new_display_name, p_table_type_id);
    IF p_table_type_id = 'COLOR' THEN
      INSERT INTO wh_screen_bgcolor (table_id, screen_id, bgcolor)
        SELECT v_new_id, screen_id, bgcolor FROM wh_screen_bgcolor WHERE table_id = v_id;
    END IF;
  END LOOP;
  CLOSE c_tables;
  -- A result set tells the callers the package was made.
  IF v_new_id IS NOT NULL THEN
    SELECT 'TRUE' AS result;
  END IF;
END //

-- Drops the tables of a package (never a wh_dflt_ template) and forgets them.
CREATE PROCEDURE wh_pr_remove_package(IN p_display_name VARCHAR(100), IN p_table_type_id VARCHAR(20))
BEGIN
  DECLARE v_done INT DEFAULT 0;
  DECLARE v_id VARCHAR(30);
  DECLARE v_name VARCHAR(64);
  DECLARE c_tables CURSOR FOR SELECT table_id, table_name FROM wh_tables
    WHERE display_name = p_display_name AND table_type_id = p_table_type_id AND table_name NOT LIKE 'wh\_dflt\_%';
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  OPEN c_tables;
  drop_tables: LOOP
    FETCH c_tables INTO v_id, v_name;
    IF v_done THEN
      LEAVE drop_tables;
    END IF;
    CALL wh_pr_drop_table(v_id, v_name);
    IF p_table_type_id = 'COLOR' THEN
      DELETE FROM wh_screen_bgcolor WHERE table_id = v_id;
    END IF;
  END LOOP;
  CLOSE c_tables;
  SELECT 'TRUE' AS result;
END //

DELIMITER ;

INSERT INTO wh_role_master (role_id, role_name) VALUES (1, 'Admin'), (2, 'User');

INSERT INTO wh_user_master (emp_id, login_id, password, first_name, last_name, role_id)
  VALUES (1, 'admin', 'admin', 'System', 'Administrator', 1);

INSERT INTO wh_table_types (table_type_id, table_type_name, description) VALUES
  ('DCF', 'DCF', 'Location catalog configuration'),
  ('GROUP', 'GROUPS', 'Custom groups, subgroups and part types'),
  ('CATALOG', 'CATALOG', 'Related parts, part types and messages'),
  ('COLOR', 'COLORS', 'Screen colours and fonts'),
  ('KEY', 'HOT KEYS', 'Keyboard functions'),
  ('MAKE', 'MAKES', 'Make numbers'),
  ('INTEGRATE', 'INTEGRATION MESSAGES', 'Part information and sell line messages'),
  ('INTERFACE', 'INTERFACE CONTROL', 'Interface parameters'),
  ('RESULT', 'RESULT LAYOUT', 'Result screen layout'),
  ('SUPPLIER', 'SUPPLIERS', 'Suppliers of the locations');

-- The administrator holds every table of each type (the trigger on wh_tables
-- gives it the tables registered from here on, also by later files) and the
-- suppliers of every location.
INSERT INTO wh_user_tables (emp_id, table_type_id, table_id)
  SELECT 1, table_type_id, '' FROM wh_table_types WHERE table_type_id <> 'SUPPLIER';
INSERT INTO wh_supplier_tables (emp_id, location_id)
  SELECT 1, location_name FROM wh_location_master UNION ALL SELECT 1, '';

-- Templates carry the name of location L1, whose package they are, so that
-- its tables map back to it; later files register theirs the same way and
-- set their column of L1's package row.
INSERT INTO wh_tables (table_id, table_name, display_name, table_type_id)
  VALUES ('intctrl0', 'wh_dflt_parameters', 'Office with Initial Setup', 'INTERFACE');

INSERT INTO wh_location_package (location_id, interface_control_table) VALUES ('L1', 'intctrl0');

-- Screen set-up: the screens, their colours, styles and labels, hot keys,
-- makes, integration messages, the option lists of the set-up screens, the
-- users of a location, and the wh_dflt_* templates of the per-package tables
-- (registered in wh_tables; location L1 uses them).

CREATE TABLE wh_screen_master (
  screen_id INT NOT NULL PRIMARY KEY,
  main_screen_id INT,
  sub_screen_id INT,
  screen_name VARCHAR(100) NOT NULL UNIQUE,
  title VARCHAR(100),
  bgcolor VARCHAR(20),
  application_type CHAR(1) NOT NULL
);

-- Background colour of each screen per components table; the pseudo screens
-- 40-43 hold the selected and focused background and foreground colours.
CREATE TABLE wh_screen_bgcolor (
  table_id VARCHAR(30) NOT NULL,
  screen_id INT NOT NULL,
  bgcolor VARCHAR(20),
  PRIMARY KEY (table_id, screen_id)
);

CREATE TABLE wh_object_types (
  obj_type_id INT NOT NULL PRIMARY KEY,
  obj_type_name VARCHAR(50) NOT NULL
);

CREATE TABLE wh_options_master (
  option_name VARCHAR(50) NOT NULL,
  option_value VARCHAR(50) NOT NULL,
  description VARCHAR(100),
  PRIMARY KEY (option_name, option_value)
);

-- Price codes (the jobber price of the interface parameters; the DCF price
-- formulas use them too).
CREATE TABLE wh_price_codes (
  price_code VARCHAR(10) NOT NULL PRIMARY KEY,
  price_name VARCHAR(50) NOT NULL
);

CREATE TABLE wh_location_users (
  location_id VARCHAR(50) NOT NULL,
  user_id VARCHAR(50) NOT NULL,
  user_name VARCHAR(100),
  PRIMARY KEY (location_id, user_id)
);

-- Templates of the per-package tables.
CREATE TABLE wh_dflt_components (
  screen_id INT NOT NULL,
  component_name VARCHAR(60) NOT NULL,
  style_id INT,
  label1 VARCHAR(100),
  label2 VARCHAR(100),
  PRIMARY KEY (screen_id, component_name)
);

CREATE TABLE wh_dflt_cosmetic (
  style_id INT NOT NULL PRIMARY KEY,
  obj_type_id INT NOT NULL,
  font_name1 VARCHAR(50),
  font_style1 VARCHAR(20),
  font_size1 INT,
  text_color1 VARCHAR(20),
  bgcolor1 VARCHAR(20),
  font_name2 VARCHAR(50),
  font_style2 VARCHAR(20),
  font_size2 INT,
  text_color2 VARCHAR(20),
  bgcolor2 VARCHAR(20),
  font_name3 VARCHAR(50),
  font_style3 VARCHAR(20),
  font_size3 INT,
  text_color3 VARCHAR(20),
  bgcolor3 VARCHAR(20)
);

CREATE TABLE wh_dflt_hotkeys (
  screen_id INT NOT NULL,
  key_function VARCHAR(50) NOT NULL,
  key_name VARCHAR(100),
  alt CHAR(1),
  ctrl CHAR(1),
  shift CHAR(1),
  key_code VARCHAR(10),
  PRIMARY KEY (screen_id, key_function)
);

CREATE TABLE wh_dflt_makes (
  wh_make_no VARCHAR(10) NOT NULL PRIMARY KEY,
  cust_make_no VARCHAR(10),
  description VARCHAR(60),
  vehicle_type CHAR(1),
  active_status CHAR(1)
);

CREATE TABLE wh_dflt_part_info_messages (
  field_name VARCHAR(50) NOT NULL PRIMARY KEY,
  field_size INT,
  integration_field_name VARCHAR(50),
  hyperlink_flag CHAR(1),
  hyperlink_type VARCHAR(10),
  help_text VARCHAR(255)
);

CREATE TABLE wh_dflt_sell_line_messages (
  field_name VARCHAR(50) NOT NULL PRIMARY KEY,
  field_size INT,
  field_type VARCHAR(10),
  other_characters VARCHAR(50),
  force_uppercase CHAR(1),
  help_text VARCHAR(255)
);

-- Frees a key combination on a screen of a hot-key table before it is given
-- to the function being saved.
DELIMITER //
CREATE PROCEDURE wh_pr_check_hotkeys(IN p_table VARCHAR(64), IN p_screen_id VARCHAR(10), IN p_alt CHAR(1),
  IN p_ctrl CHAR(1), IN p_shift CHAR(1), IN p_key_code VARCHAR(10))
BEGIN
  IF IFNULL(p_key_code, '') <> '' THEN
    SET @wh_check_hotkeys = CONCAT('UPDATE `', REPLACE(p_table, '`', '``'), '` SET alt = ''N'', ctrl = ''N'', shift = ''N'', key_code = NULL',
      ' WHERE screen_id = ? AND key_code = ? AND IFNULL(alt, ''N'') = IFNULL(?, ''N'')',
      ' AND IFNULL(ctrl, ''N'') = IFNULL(?, ''N'') AND IFNULL(shift, ''N'') = IFNULL(?, ''N'')');
    PREPARE lStatement FROM @wh_check_hotkeys;
    EXECUTE lStatement USING p_screen_id, p_key_code, p_alt, p_ctrl, p_shift;
    DEALLOCATE PREPARE lStatement;
  END IF;
END //
DELIMITER ;

INSERT INTO wh_screen_master (screen_id, main_screen_id, sub_screen_id, screen_name, title, bgcolor, application_type) VALUES
  (1, 1, NULL, 'Application', 'WHI Catalog', '15658734', 'F'),
  (2, 2, NULL, 'Vehicle Selection', 'Vehicle Selection', '15658734', 'F'),
  (3, 3, NULL, 'Part Selection', 'Part Selection', '15658734', 'F'),
  (4, 4, NULL, 'Results', 'Results', '15658734', 'F'),
  (5, 4, 1, 'Part Information', 'Part Information', '16777215', 'F'),
  (6, 6, NULL, 'Lookup Queue', 'Lookup Queue', '15658734', 'F'),
  (20, 20, NULL, 'Back Office', 'WHI Back Office', '14737632', 'B'),
  (21, 21, NULL, 'Keyboard Functions', 'Keyboard Functions', '14737632', 'B'),
  (22, 22, NULL, 'Color Palette', 'Color Palette', '14737632', 'B'),
  (23, 23, NULL, 'Make Numbers', 'Make Numbers', '14737632', 'B'),
  (24, 24, NULL, 'Integration Messages', 'Integration Messages', '14737632', 'B'),
  (25, 25, NULL, 'Interface Control', 'Interface Control', '14737632', 'B');

INSERT INTO wh_object_types (obj_type_id, obj_type_name) VALUES
  (1, 'Frame'), (2, 'Label'), (3, 'Button'), (4, 'Text Field'), (5, 'Table'), (6, 'Combo Box');

-- Fonts and colours (decimal RGB) of each style: 1 normal, 2 selected, 3 disabled.
INSERT INTO wh_dflt_cosmetic VALUES
  (1, 2, 'Dialog', 'Plain', 12, '0', '15658734', 'Dialog', 'Plain', 12, '128', '15658734', 'Dialog', 'Plain', 12, '8421504', '15658734'),
  (2, 3, 'Dialog', 'Bold', 12, '0', '12632256', 'Dialog', 'Bold', 12, '128', '13421823', 'Dialog', 'Bold', 12, '8421504', '12632256'),
  (3, 4, 'Dialog', 'Plain', 12, '0', '16777215', 'Dialog', 'Plain', 12, '0', '16777164', 'Dialog', 'Plain', 12, '8421504', '15658734'),
  (4, 5, 'Dialog', 'Plain', 11, '0', '16777215', 'Dialog', 'Bold', 11, '16777215', '128', 'Dialog', 'Plain', 11, '8421504', '16777215'),
  (5, 2, 'Dialog', 'Bold', 14, '128', '15658734', 'Dialog', 'Bold', 14, '128', '15658734', 'Dialog', 'Bold', 14, '8421504', '15658734'),
  (6, 6, 'Dialog', 'Plain', 12, '0', '16777215', 'Dialog', 'Plain', 12, '16777215', '128', 'Dialog', 'Plain', 12, '8421504', '15658734');

INSERT INTO wh_dflt_components (screen_id, component_name, style_id, label1, label2) VALUES
  (1, 'lblTitle', 5, 'WHI Catalog', NULL),
  (1, 'btnExit', 2, 'Exit', 'Close the catalog'),
  (2, 'lblYear', 1, 'Year', NULL),
  (2, 'lblMake', 1, 'Make', NULL),
  (2, 'lblModel', 1, 'Model', NULL),
  (2, 'cmbEngine', 6, 'Engine', 'Engine of the vehicle'),
  (2, 'btnSearch', 2, 'Search', 'Find parts for the vehicle'),
  (3, 'lblGroup', 1, 'Group', NULL),
  (3, 'lblSubGroup', 1, 'Sub Group', NULL),
  (3, 'tblPartTypes', 4, 'Part Type', 'Part types of the sub group'),
  (4, 'tblResults', 4, 'Results', 'Parts found'),
  (4, 'txtQuantity', 3, 'Quantity', 'Quantity to sell'),
  (4, 'btnAddToCart', 2, 'Add to Cart', 'Add the part to the shopping cart'),
  (5, 'lblPartInfo', 1, 'Part Information', NULL),
  (6, 'tblLookupQueue', 4, 'Lookup Queue', 'Vehicles looked up'),
  (20, 'lblTitle', 5, 'WHI Back Office', NULL),
  (21, 'tblKeys', 4, 'Keyboard Functions', NULL),
  (21, 'btnSave', 2, 'Save', 'Save the key'),
  (22, 'btnSave', 2, 'Save', 'Save the colours'),
  (23, 'tblMakes', 4, 'Makes', NULL),
  (23, 'btnSave', 2, 'Save', 'Save the makes'),
  (24, 'btnSave', 2, 'Save', 'Save the messages'),
  (25, 'btnSave', 2, 'Save', 'Save the parameters');

INSERT INTO wh_screen_bgcolor (table_id, screen_id, bgcolor)
  SELECT 'comp1', screen_id, bgcolor FROM wh_screen_master;
INSERT INTO wh_screen_bgcolor (table_id, screen_id, bgcolor) VALUES
  ('comp1', 40, '128'), ('comp1', 41, '16777215'), ('comp1', 42, '13421823'), ('comp1', 43, '0');

-- Key codes are java.awt.event.KeyEvent codes.
INSERT INTO wh_dflt_hotkeys (screen_id, key_function, key_name, alt, ctrl, shift, key_code) VALUES
  (1, 'HELP', 'Help', 'N', 'N', 'N', '112'),
  (1, 'LOOKUP_QUEUE', 'Lookup Queue', 'N', 'N', 'N', '113'),
  (2, 'SEARCH', 'Search', 'N', 'N', 'N', '10'),
  (2, 'CLEAR', 'Clear Vehicle', 'N', 'Y', 'N', '76'),
  (4, 'ADD_TO_CART', 'Add to Cart', 'N', 'Y', 'N', '65'),
  (4, 'PRINT', 'Print', 'N', 'Y', 'N', '80'),
  (4, 'PART_INFO', 'Part Information', 'N', 'N', 'N', '114'),
  (4, 'BACK', 'Back', 'N', 'N', 'N', '27');

INSERT INTO wh_dflt_makes (wh_make_no, cust_make_no, description, vehicle_type, active_status) VALUES
  ('1', '1', 'FORD', 'B', 'Y'),
  ('2', '2', 'TOYOTA', 'C', 'Y'),
  ('3', '3', 'CHEVROLET', 'T', 'Y');

INSERT INTO wh_dflt_part_info_messages (field_name, field_size, integration_field_name, hyperlink_flag, hyperlink_type, help_text) VALUES
  ('PART NUMBER', 20, 'PARTNO', 'N', 'P1', 'Part number'),
  ('LINE CODE', 5, 'LINE', 'N', 'P1', 'Product line code'),
  ('QUANTITY ON HAND', 6, 'QOH', 'N', 'P1', 'Quantity in stock'),
  ('LIST PRICE', 10, 'LIST', 'N', 'P1', 'List price'),
  ('BIN LOCATION', 10, 'BIN', 'N', 'P1', 'Where the part is stored'),
  ('MORE INFORMATION', 100, 'URL', 'Y', 'P1', 'Link to more information');

INSERT INTO wh_dflt_sell_line_messages (field_name, field_size, field_type, other_characters, force_uppercase, help_text) VALUES
  ('PART NUMBER', 20, 'A', '-/.', 'Y', 'Part number to sell'),
  ('LINE CODE', 5, 'A', '', 'Y', 'Product line code'),
  ('QUANTITY', 5, 'N', '', 'N', 'Quantity to sell'),
  ('PRICE', 10, 'N', '.', 'N', 'Sell price'),
  ('CUSTOMER PO', 15, 'A', '-', 'Y', 'Purchase order of the customer');

INSERT INTO wh_options_master (option_name, option_value, description) VALUES
  ('MARKET', 'AUTO', 'Automotive'),
  ('MARKET', 'HD', 'Heavy Duty'),
  ('STARTUP SCREEN', 'Vehicle Selection', 'Vehicle Selection'),
  ('STARTUP SCREEN', 'Part Selection', 'Part Selection'),
  ('STARTUP SCREEN', 'Lookup Queue', 'Lookup Queue'),
  ('SUPPLIER VIEW', 'Y', 'Show'),
  ('SUPPLIER VIEW', 'N', 'Hide'),
  ('ALL LINES VIEW', 'Y', 'Show'),
  ('ALL LINES VIEW', 'N', 'Hide'),
  ('FIELD TYPE', 'A', 'Alphanumeric'),
  ('FIELD TYPE', 'N', 'Numeric');

INSERT INTO wh_price_codes (price_code, price_name) VALUES
  ('L', 'List'), ('C', 'Cost'), ('GP', 'Gross Profit');

INSERT INTO wh_location_users (location_id, user_id, user_name) VALUES
  ('L1', '1', 'Counter 1'),
  ('L1', '2', 'Counter 2');

-- The templates form the package of location L1 (named after it, as in
-- 10_users.sql).
INSERT INTO wh_tables (table_id, table_name, display_name, table_type_id) VALUES
  ('comp1', 'wh_dflt_components', 'Office with Initial Setup', 'COLOR'),
  ('cosm1', 'wh_dflt_cosmetic', 'Office with Initial Setup', 'COLOR'),
  ('hotkey1', 'wh_dflt_hotkeys', 'Office with Initial Setup', 'KEY'),
  ('make1', 'wh_dflt_makes', 'Office with Initial Setup', 'MAKE'),
  ('partinfo1', 'wh_dflt_part_info_messages', 'Office with Initial Setup', 'INTEGRATE'),
  ('sellline1', 'wh_dflt_sell_line_messages', 'Office with Initial Setup', 'INTEGRATE');

UPDATE wh_location_package SET components_table = 'comp1', cosmetic_table = 'cosm1', hotkeys_table = 'hotkey1',
  makes_table = 'make1', part_info_msg_table = 'partinfo1', sell_line_msg_table = 'sellline1'
  WHERE location_id = 'L1';

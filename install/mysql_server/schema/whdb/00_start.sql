-- Main database: what the server's start reads. Later files add each area's
-- tables, procedures and seed rows; the files load in name order.

CREATE TABLE wh_location_master (
  location_id VARCHAR(50) NOT NULL PRIMARY KEY,
  location_name VARCHAR(100) NOT NULL UNIQUE,
  account_number VARCHAR(30),
  cost_code VARCHAR(20),
  cost_operator VARCHAR(5),
  cost_value VARCHAR(20),
  exc_cost_formula CHAR(1) DEFAULT 'N',
  price1_code VARCHAR(20),
  price1_operator VARCHAR(5),
  price1_value VARCHAR(20),
  exc_price1_formula CHAR(1) DEFAULT 'N',
  price2_code VARCHAR(20),
  price2_operator VARCHAR(5),
  price2_value VARCHAR(20),
  exc_price2_formula CHAR(1) DEFAULT 'N',
  price3_code VARCHAR(20),
  price3_operator VARCHAR(5),
  price3_value VARCHAR(20),
  exc_price3_formula CHAR(1) DEFAULT 'N'
);

-- Server parameters, and the template of the per-location interface tables.
CREATE TABLE wh_dflt_parameters (
  param_name VARCHAR(50) NOT NULL PRIMARY KEY,
  param_value VARCHAR(100)
);

INSERT INTO wh_location_master (location_id, location_name, account_number) VALUES ('L1', 'Office with Initial Setup', '1234567');

INSERT INTO wh_dflt_parameters (param_name, param_value) VALUES
  ('PSS DATA VERSION', '0'),
  ('MULTI_SERVER', 'N'),
  ('LOCK DOWN', 'N'),
  ('MARKET', 'Automotive'),
  ('LABOR RATE A', '0'),
  ('LABOR RATE B', '0'),
  ('LABOR RATE C', '0'),
  ('LABOR RATE D', '0'),
  ('INTEGRATION TIMEOUT', '30'),
  ('SPEC GROUP', ''),
  ('STARTUP SCREEN', 'Vehicle Selection'),
  ('WINDOW WIDTH', '1024'),
  ('WINDOW HEIGHT', '768'),
  ('LOGO PATH', ''),
  ('APPLICATION TITLE', 'WHI Catalog'),
  ('MAXIMUM LOOKUP QUEUE', '10'),
  ('ERROR MSG ON MAX', 'Y'),
  ('MAXIMUM PREVIOUS SESSION', '10'),
  ('SHOP FEE', '0'),
  ('PARTS TAX RATE', '0'),
  ('LABOR TAX RATE', '0'),
  ('LABOR TIME OVERRIDE', 'N'),
  ('SELL PRICE VALIDATION', 'N'),
  ('PRICE OVERRIDE', 'Y'),
  ('USE SHOPPING CART', 'Y'),
  ('PROMPT MILEAGE', 'N'),
  ('REQUEST MILEAGE', 'N'),
  ('PART TYPE MENU', 'N'),
  ('STAND ALONE MODE', 'N'),
  ('CALCULATE SHOP FEE', 'N'),
  ('FULL SCREEN', 'N'),
  ('SHOW STOCKED PARTS', 'N'),
  ('SHOW COUNTERMAN', 'N'),
  ('SELL QTY WARNING', 'N'),
  ('SUPPLIER VIEW', 'Y'),
  ('ALL LINES VIEW', 'Y'),
  ('DISPLAY MAKES IN ALPHA ORDER', 'N'),
  ('GRACE PERIOD', '0'),
  ('SHUTDOWN PERIOD', '0'),
  ('VEHICLE CACHE START YEAR', '1990');

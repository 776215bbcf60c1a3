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
  ('MULTI_SERVER', 'N');

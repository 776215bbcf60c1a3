-- Pricing (DCF) configuration: the price operators of the formulas, the
-- part number instructions, the result layout templates, and the procedures
-- that apply the rows the DCF screens put in wh_temp_dcf (30_locations.sql)
-- to the location and supplier DCF tables and keep their exception flags.
-- The procedures run in the caller's transaction: none commits.

-- Part number instructions ("Replace <search> with <replacement>") of the
-- locations without one of their own (instmast<n>, 30_locations.sql).
CREATE TABLE wh_partno_instructions (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  instruction VARCHAR(255)
);

-- Result layout: the columns of the result views (view_flag L local
-- information, S sell line, M manufacturer price, F formula price), and the
-- parameters of those views.
CREATE TABLE wh_dflt_result_layout (
  field_name VARCHAR(50) NOT NULL,
  view_flag CHAR(1) NOT NULL,
  field_size INT,
  title VARCHAR(100),
  default_order INT,
  hidden_view_order INT,
  PRIMARY KEY (field_name, view_flag)
);

CREATE TABLE wh_dflt_result_layout_params (
  param_name VARCHAR(50) NOT NULL PRIMARY KEY,
  param_value VARCHAR(100)
);

DELIMITER //

-- 0 for a product line row of wh_temp_dcf, 1 group, 2 subgroup, 3 part type.
CREATE FUNCTION wh_fn_dcf_level(p_group VARCHAR(20), p_subgroup VARCHAR(20), p_part_type VARCHAR(20)) RETURNS INT
  DETERMINISTIC
  RETURN IF(IFNULL(p_part_type, '') <> '', 3, IF(IFNULL(p_subgroup, '') <> '', 2, IF(IFNULL(p_group, '') <> '', 1, 0))) //

-- The key of a DCF row at p_level as "column = value" terms (values come
-- escaped) joined by p_sep, each column under p_level followed by p_null; with
-- p_null '' the columns under p_level are left out (the row and the rows under
-- it). Location DCFs have a user line name and cust_ group columns;
-- p_line_name NULL is a supplier DCF (wh_ group columns).
CREATE FUNCTION wh_fn_dcf_key(p_alias VARCHAR(5), p_code VARCHAR(20), p_line_name VARCHAR(100), p_group VARCHAR(20),
  p_subgroup VARCHAR(20), p_part_type VARCHAR(20), p_level INT, p_sep VARCHAR(5), p_null VARCHAR(15)) RETURNS TEXT
  DETERMINISTIC
BEGIN
  DECLARE v_i INT DEFAULT 1;
  DECLARE v_key TEXT DEFAULT CONCAT(p_alias, 'wh_product_line_code = ''', p_code, '''');
  IF p_line_name IS NOT NULL THEN
    SET v_key = CONCAT(v_key, p_sep, p_alias, 'user_line_name = ''', p_line_name, '''');
  END IF;
  WHILE v_i <= IF(p_null = '', p_level, 3) DO
    SET v_key = CONCAT(v_key, p_sep, p_alias, IF(v_i = 3 OR p_line_name IS NULL, 'wh_', 'cust_'),
      ELT(v_i, 'group_id', 'subgroup_id', 'part_type_id'),
      IF(v_i <= p_level, CONCAT(' = ''', ELT(v_i, p_group, p_subgroup, p_part_type), ''''), p_null));
    SET v_i = v_i + 1;
  END WHILE;
  RETURN v_key;
END //

-- "c.<column> = IF(<same>, c.<column>, <literal>)": a row c under the row p
-- takes the new value when p's value changes (<same> defaults to
-- "p.<column> <=> <literal>").
CREATE FUNCTION wh_fn_dcf_push(p_column VARCHAR(40), p_literal TEXT, p_same TEXT) RETURNS TEXT DETERMINISTIC
  RETURN CONCAT('c.', p_column, ' = IF(', IFNULL(p_same, CONCAT('p.', p_column, ' <=> ', p_literal)), ', c.', p_column,
    ', ', p_literal, ')') //

-- The assignments of a formula (cost, price1 .. price3): its code, operator and
-- value; with p_push those that pass a change on (wh_fn_dcf_push).
CREATE FUNCTION wh_fn_dcf_formula(p_name VARCHAR(10), p_code VARCHAR(20), p_operator VARCHAR(5), p_value VARCHAR(20),
  p_push INT) RETURNS TEXT DETERMINISTIC
BEGIN
  DECLARE v_same TEXT DEFAULT CONCAT('p.', p_name, '_code <=> ', QUOTE(p_code), ' AND p.', p_name, '_operator <=> ',
    QUOTE(p_operator), ' AND p.', p_name, '_value <=> ', QUOTE(p_value));
  IF p_push THEN
    RETURN CONCAT_WS(', ', wh_fn_dcf_push(CONCAT(p_name, '_code'), QUOTE(p_code), v_same),
      wh_fn_dcf_push(CONCAT(p_name, '_operator'), QUOTE(p_operator), v_same),
      wh_fn_dcf_push(CONCAT(p_name, '_value'), QUOTE(p_value), v_same));
  END IF;
  RETURN CONCAT(p_name, '_code = ', QUOTE(p_code), ', ', p_name, '_operator = ', QUOTE(p_operator), ', ', p_name,
    '_value = ', QUOTE(p_value));
END //

-- Sets the exception flags of the rows p of a DCF table chosen by p_rows
-- (their exception rows) to 'Y' where a row under it differs from it (a NULL
-- value never differs, as in the list screen's queries), else 'N': rank,
-- formulas, and for location DCFs also user line code, hyphen rule and both
-- part number instructions. With p_rows NULL the masters using the table
-- instead: the locations, or the suppliers (p_supplier 1), their formula flags
-- against every row of the table.
CREATE PROCEDURE wh_pr_dcf_flags(IN p_table VARCHAR(64), IN p_supplier INT, IN p_rows TEXT)
BEGIN
  DECLARE v_i INT DEFAULT 1;
  DECLARE v_value VARCHAR(30);
  DECLARE v_group VARCHAR(20) DEFAULT IF(p_supplier, 'wh_group_id', 'cust_group_id');
  DECLARE v_subgroup VARCHAR(20) DEFAULT IF(p_supplier, 'wh_subgroup_id', 'cust_subgroup_id');
  DECLARE v_set, v_differs TEXT DEFAULT '';
  SET v_differs = CONCAT(' = IF(EXISTS(SELECT 1 FROM ', p_table, ' c WHERE ', IF(p_rows IS NULL, 'TRUE', CONCAT(
    'c.wh_product_line_code = p.wh_product_line_code', IF(p_supplier, '', ' AND c.user_line_name = p.user_line_name'),
    ' AND IF(p.', v_group, ' IS NULL, c.', v_group, ' IS NOT NULL, c.', v_group, ' = p.', v_group, ' AND IF(p.', v_subgroup,
    ' IS NULL, c.', v_subgroup, ' IS NOT NULL, c.', v_subgroup, ' = p.', v_subgroup,
    ' AND p.wh_part_type_id IS NULL AND c.wh_part_type_id IS NOT NULL))')), ' AND NOT (');
  WHILE v_i <= 9 DO
    SET v_value = ELT(v_i, 'cost', 'price1', 'price2', 'price3', 'rank', 'user_line_code', 'hyphen_rule',
      'partno_instruction', 'location_partno_instruction');
    IF v_i <= 4 OR (p_rows IS NOT NULL AND (v_i = 5 OR NOT p_supplier)) THEN
      SET v_set = CONCAT(v_set, ', exc_', v_value, IF(v_i <= 4, '_formula', ''), v_differs,
        IF(v_i <= 4, CONCAT('c.', v_value, '_code = p.', v_value, '_code AND c.', v_value, '_operator = p.', v_value,
          '_operator AND c.', v_value, '_value = p.', v_value, '_value'), CONCAT('c.', v_value, ' = p.', v_value)),
        ')), ''Y'', ''N'')');
    END IF;
    SET v_i = v_i + 1;
  END WHILE;
  IF p_rows IS NULL THEN
    CALL wh_pr_execute(CONCAT('UPDATE ', IF(p_supplier, 'wh_supplier_master', 'wh_location_master'), ' p SET ',
      SUBSTRING(v_set, 3), ' WHERE ', IF(p_supplier, 'dcf_table',
      'location_id IN (SELECT location_id FROM wh_location_package WHERE dcf_table'),
      ' IN (SELECT table_id FROM wh_tables WHERE table_name = ''', p_table, ''')', IF(p_supplier, '', ')')));
  ELSE
    CALL wh_pr_execute(CONCAT('UPDATE ', p_table, '_exception e JOIN ', p_table,
      ' p ON e.wh_product_line_code = p.wh_product_line_code', IF(p_supplier, '', ' AND e.user_line_name = p.user_line_name'),
      ' AND e.', v_group, ' <=> p.', v_group, ' AND e.', v_subgroup, ' <=> p.', v_subgroup,
      ' AND e.wh_part_type_id <=> p.wh_part_type_id SET ', SUBSTRING(v_set, 3), ' WHERE ', p_rows));
  END IF;
END //

-- Applies the rows of wh_temp_dcf for a DCF table at p_level (0 product lines,
-- 1 groups, 2 subgroups, 3 part types; NULL every level, upper levels first)
-- and removes them. A row changes the DCF row of its key: each value that
-- changes (rank, a formula, for locations also user line code, hyphen rule,
-- part number instruction) goes to the rows under it too, and its exception
-- flags are set again. A row not there is added with its exception row, and so
-- are the rows above it that are missing (with its values).
-- The DCF of location p_location_id when p_supplier_id is NULL: keyed also by
-- user line name, part number instruction in location_partno_instruction when
-- p_mpi is 1. Else the DCF of the supplier (p_supplier_id,
-- p_created_by_location_id): rank and formulas, and the primary supplier flag
-- of a group, subgroup or part type row goes to its row of the location's
-- suppliers (one a level: 'Y' when any product line row of the level has it).
CREATE PROCEDURE wh_pr_dcf_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50),
  IN p_created_by_location_id VARCHAR(50), IN p_mpi INT, IN p_level INT)
BEGIN
  DECLARE v_done, v_level, v_up, v_rank INT DEFAULT 0;
  DECLARE v_table VARCHAR(64);
  DECLARE v_code, v_group, v_subgroup, v_part_type, v_line_code, v_cost_code, v_cost_value, v_price1_code,
    v_price1_value, v_price2_code, v_price2_value, v_price3_code, v_price3_value VARCHAR(20);
  DECLARE v_cost_op, v_price1_op, v_price2_op, v_price3_op VARCHAR(5);
  DECLARE v_line_name VARCHAR(100);
  DECLARE v_hyphen, v_clone VARCHAR(1);
  DECLARE v_instruction VARCHAR(255);
  DECLARE v_column VARCHAR(30) DEFAULT IF(p_mpi = 1, 'location_partno_instruction', 'partno_instruction');
  DECLARE v_values, v_push, v_where, v_under TEXT;
  DECLARE c_rows CURSOR FOR SELECT wh_fn_dcf_level(group_id, subgroup_id, part_type_id) dcf_level, wh_product_line_code,
      group_id, subgroup_id, part_type_id, IFNULL(rank, 0), IF(p_supplier_id IS NULL, IFNULL(user_line_name, ''), NULL),
      IFNULL(user_line_code, ''), hyphen_rule, IFNULL(partno_instruction, ''), clone_flag, cost_code, cost_operator,
      cost_value, price1_code, price1_operator, price1_value, price2_code, price2_operator, price2_value, price3_code,
      price3_operator, price3_value
    FROM wh_temp_dcf
    WHERE table_name = v_table AND (p_level IS NULL OR wh_fn_dcf_level(group_id, subgroup_id, part_type_id) = p_level)
    ORDER BY dcf_level;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  IF p_supplier_id IS NULL THEN
    SET v_table = (SELECT t.table_name FROM wh_location_package lp JOIN wh_tables t ON t.table_id = lp.dcf_table
                   WHERE lp.location_id = p_location_id);
  ELSE
    SET v_table = (SELECT t.table_name FROM wh_supplier_master sm JOIN wh_tables t ON t.table_id = sm.dcf_table
                   WHERE sm.supplier_id = p_supplier_id AND sm.created_by_location_id = p_created_by_location_id);
    UPDATE wh_location_suppliers ls JOIN (SELECT group_id, subgroup_id, part_type_id, MAX(primary_supplier) primary_supplier
                                          FROM wh_temp_dcf
                                          WHERE table_name = v_table AND IFNULL(primary_supplier, '') <> '' AND (p_level IS NULL
                                            OR wh_fn_dcf_level(group_id, subgroup_id, part_type_id) = p_level)
                                          GROUP BY group_id, subgroup_id, part_type_id) t
        ON ls.wh_group_id = t.group_id
        AND ls.wh_subgroup_id <=> NULLIF(t.subgroup_id, '') AND ls.wh_part_type_id <=> NULLIF(t.part_type_id, '')
      SET ls.primary_supplier = t.primary_supplier
      WHERE ls.location_id = p_location_id AND ls.supplier_id = p_supplier_id
        AND ls.created_by_location_id = p_created_by_location_id;
    INSERT INTO wh_location_suppliers (location_id, supplier_id, created_by_location_id, primary_supplier, wh_group_id,
                                       wh_subgroup_id, wh_part_type_id)
      SELECT p_location_id, p_supplier_id, p_created_by_location_id, MAX(t.primary_supplier), t.group_id,
             NULLIF(t.subgroup_id, ''), NULLIF(t.part_type_id, '')
      FROM wh_temp_dcf t
      WHERE t.table_name = v_table AND IFNULL(t.group_id, '') <> '' AND IFNULL(t.primary_supplier, '') <> ''
        AND (p_level IS NULL OR wh_fn_dcf_level(t.group_id, t.subgroup_id, t.part_type_id) = p_level)
        AND NOT EXISTS (SELECT 1 FROM wh_location_suppliers ls
                        WHERE ls.location_id = p_location_id AND ls.supplier_id = p_supplier_id
                          AND ls.created_by_location_id = p_created_by_location_id AND ls.wh_group_id = t.group_id
                          AND ls.wh_subgroup_id <=> NULLIF(t.subgroup_id, '')
                          AND ls.wh_part_type_id <=> NULLIF(t.part_type_id, ''))
      GROUP BY t.group_id, t.subgroup_id, t.part_type_id;
  END IF;
  OPEN c_rows;
  apply_rows: LOOP
    FETCH c_rows INTO v_level, v_code, v_group, v_subgroup, v_part_type, v_rank, v_line_name, v_line_code, v_hyphen,
      v_instruction, v_clone, v_cost_code, v_cost_op, v_cost_value, v_price1_code, v_price1_op, v_price1_value,
      v_price2_code, v_price2_op, v_price2_value, v_price3_code, v_price3_op, v_price3_value;
    IF v_done THEN
      LEAVE apply_rows;
    END IF;
    SET v_values = CONCAT_WS(', ', CONCAT('rank = ', v_rank),
      wh_fn_dcf_formula('cost', v_cost_code, v_cost_op, v_cost_value, 0),
      wh_fn_dcf_formula('price1', v_price1_code, v_price1_op, v_price1_value, 0),
      wh_fn_dcf_formula('price2', v_price2_code, v_price2_op, v_price2_value, 0),
      wh_fn_dcf_formula('price3', v_price3_code, v_price3_op, v_price3_value, 0),
      IF(p_supplier_id IS NULL, CONCAT('user_line_code = ''', v_line_code, ''', hyphen_rule = ', QUOTE(v_hyphen), ', ',
        v_column, ' = ''', v_instruction, ''', clone_flag = ', QUOTE(v_clone)), NULL));
    SET v_push = CONCAT_WS(', ', wh_fn_dcf_push('rank', v_rank, NULL),
      wh_fn_dcf_formula('cost', v_cost_code, v_cost_op, v_cost_value, 1),
      wh_fn_dcf_formula('price1', v_price1_code, v_price1_op, v_price1_value, 1),
      wh_fn_dcf_formula('price2', v_price2_code, v_price2_op, v_price2_value, 1),
      wh_fn_dcf_formula('price3', v_price3_code, v_price3_op, v_price3_value, 1),
      IF(p_supplier_id IS NULL, CONCAT_WS(', ', wh_fn_dcf_push('user_line_code', CONCAT('''', v_line_code, ''''), NULL),
        wh_fn_dcf_push('hyphen_rule', QUOTE(v_hyphen), NULL),
        wh_fn_dcf_push(v_column, CONCAT('''', v_instruction, ''''), NULL)), NULL));
    SET v_up = 0;
    WHILE v_up <= v_level DO
      SET v_where = wh_fn_dcf_key('', v_code, v_line_name, v_group, v_subgroup, v_part_type, v_up, ' AND ', ' IS NULL');
      CALL wh_pr_execute(CONCAT('SELECT COUNT(*) INTO @wh_count FROM ', v_table, ' WHERE ', v_where));
      IF @wh_count = 0 THEN
        SET v_where = wh_fn_dcf_key('', v_code, v_line_name, v_group, v_subgroup, v_part_type, v_up, ', ', ' = NULL');
        CALL wh_pr_execute(CONCAT('INSERT INTO ', v_table, ' SET ', v_where, ', ', v_values));
        CALL wh_pr_execute(CONCAT('INSERT INTO ', v_table, '_exception SET ', v_where));
      ELSEIF v_up = v_level THEN
        SET v_under = wh_fn_dcf_key('c.', v_code, v_line_name, v_group, v_subgroup, v_part_type, v_level, ' AND ', '');
        CALL wh_pr_execute(CONCAT('UPDATE ', v_table, ' c, ', v_table, ' p SET ', v_push, ' WHERE ', v_under, ' AND NOT (',
          wh_fn_dcf_key('c.', v_code, v_line_name, v_group, v_subgroup, v_part_type, v_level, ' AND ', ' IS NULL'), ') AND ',
          wh_fn_dcf_key('p.', v_code, v_line_name, v_group, v_subgroup, v_part_type, v_level, ' AND ', ' IS NULL')));
        CALL wh_pr_execute(CONCAT('UPDATE ', v_table, ' SET ', v_values, ' WHERE ', v_where));
        CALL wh_pr_dcf_flags(v_table, p_supplier_id IS NOT NULL,
          wh_fn_dcf_key('p.', v_code, v_line_name, v_group, v_subgroup, v_part_type, v_level, ' AND ', ''));
      END IF;
      SET v_up = v_up + 1;
    END WHILE;
  END LOOP;
  CLOSE c_rows;
  DELETE FROM wh_temp_dcf
    WHERE table_name = v_table AND (p_level IS NULL OR wh_fn_dcf_level(group_id, subgroup_id, part_type_id) = p_level);
END //

-- The DCF screens' procedures (the product line one, wh_pr_loc_dcf_product_config,
-- is in 30_locations.sql); the suppliers of the old client are those created by L1.
CREATE PROCEDURE wh_pr_loc_dcf_group_config(IN p_location_id VARCHAR(50), IN p_mpi INT)
  CALL wh_pr_dcf_config(p_location_id, NULL, NULL, p_mpi, 1) //

CREATE PROCEDURE wh_pr_loc_dcf_subgroup_config(IN p_location_id VARCHAR(50), IN p_mpi INT)
  CALL wh_pr_dcf_config(p_location_id, NULL, NULL, p_mpi, 2) //

CREATE PROCEDURE wh_pr_loc_dcf_parttype_config(IN p_location_id VARCHAR(50), IN p_mpi INT)
  CALL wh_pr_dcf_config(p_location_id, NULL, NULL, p_mpi, 3) //

CREATE PROCEDURE wh_pr_loc_parts_groups_config(IN p_location_id VARCHAR(50), IN p_mpi INT)
  CALL wh_pr_dcf_config(p_location_id, NULL, NULL, p_mpi, NULL) //

CREATE PROCEDURE wh_pro_supp_dcf_product_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50),
  IN p_created_by_location_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id, NULL, 0) //

CREATE PROCEDURE wh_pro_supp_dcf_group_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50),
  IN p_created_by_location_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id, NULL, 1) //

CREATE PROCEDURE wh_pro_supp_dcf_subgroup_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50),
  IN p_created_by_location_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id, NULL, 2) //

CREATE PROCEDURE wh_pro_supp_dcf_parttype_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50),
  IN p_created_by_location_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id, NULL, 3) //

CREATE PROCEDURE wh_pro_supp_parts_groups_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50),
  IN p_created_by_location_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id, NULL, NULL) //

CREATE PROCEDURE wh_pr_supp_dcf_product_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, 'L1', NULL, 0) //

CREATE PROCEDURE wh_pr_supp_dcf_group_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, 'L1', NULL, 1) //

CREATE PROCEDURE wh_pr_supp_dcf_subgroup_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, 'L1', NULL, 2) //

CREATE PROCEDURE wh_pr_supp_dcf_parttype_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, 'L1', NULL, 3) //

CREATE PROCEDURE wh_pr_supp_parts_groups_config(IN p_location_id VARCHAR(50), IN p_supplier_id VARCHAR(50))
  CALL wh_pr_dcf_config(p_location_id, p_supplier_id, 'L1', NULL, NULL) //

-- After a change of a row of a location DCF table, given the key of the row
-- above it ('' for the levels not in it; all '' for the locations using the
-- table): sets again the exception flags of that row, of those above it and of
-- the locations (wh_pr_dcf_flags; both part number instruction flags are kept,
-- so p_mpi changes nothing).
CREATE PROCEDURE wh_pr_loc_raise_exception(IN p_table_name VARCHAR(64), IN p_product_line_code VARCHAR(20),
  IN p_user_line_name VARCHAR(100), IN p_group_id VARCHAR(20), IN p_subgroup_id VARCHAR(20), IN p_mpi INT)
BEGIN
  IF p_product_line_code <> '' THEN
    CALL wh_pr_dcf_flags(p_table_name, 0, CONCAT_WS(' OR ',
      CONCAT('(', wh_fn_dcf_key('p.', p_product_line_code, p_user_line_name, '', '', '', 0, ' AND ', ' IS NULL'), ')'),
      IF(p_group_id = '', NULL, CONCAT('(', wh_fn_dcf_key('p.', p_product_line_code, p_user_line_name, p_group_id, '', '', 1,
        ' AND ', ' IS NULL'), ')')),
      IF(p_subgroup_id = '', NULL, CONCAT('(', wh_fn_dcf_key('p.', p_product_line_code, p_user_line_name, p_group_id,
        p_subgroup_id, '', 2, ' AND ', ' IS NULL'), ')'))));
  END IF;
  CALL wh_pr_dcf_flags(p_table_name, 0, NULL);
END //

-- Same for a supplier DCF table; all '' for the suppliers using it.
CREATE PROCEDURE wh_pr_supp_raise_exception(IN p_table_name VARCHAR(64), IN p_product_line_code VARCHAR(20),
  IN p_group_id VARCHAR(20), IN p_subgroup_id VARCHAR(20))
BEGIN
  IF p_product_line_code <> '' THEN
    CALL wh_pr_dcf_flags(p_table_name, 1, CONCAT_WS(' OR ',
      CONCAT('(', wh_fn_dcf_key('p.', p_product_line_code, NULL, '', '', '', 0, ' AND ', ' IS NULL'), ')'),
      IF(p_group_id = '', NULL, CONCAT('(', wh_fn_dcf_key('p.', p_product_line_code, NULL, p_group_id, '', '', 1,
        ' AND ', ' IS NULL'), ')')),
      IF(p_subgroup_id = '', NULL, CONCAT('(', wh_fn_dcf_key('p.', p_product_line_code, NULL, p_group_id, p_subgroup_id, '',
        2, ' AND ', ' IS NULL'), ')'))));
  END IF;
  CALL wh_pr_dcf_flags(p_table_name, 1, NULL);
END //

DELIMITER ;

-- The operators of the price formulas (code, operator, value: L X 1 is the
-- list price times 1).
INSERT INTO wh_options_master (option_name, option_value, description) VALUES
  ('PRICE OPERATOR', 'X', 'Multiply'),
  ('PRICE OPERATOR', '+', 'Add'),
  ('PRICE OPERATOR', '-', 'Subtract'),
  ('PRICE OPERATOR', '/', 'Divide');

INSERT INTO wh_dflt_result_layout (field_name, view_flag, field_size, title, default_order, hidden_view_order) VALUES
  ('Line Code', 'L', 5, 'Line', 1, 1),
  ('Part Number', 'L', 15, 'Part Number', 2, 2),
  ('Description', 'L', 25, 'Description', 3, 3),
  ('Local Branch on Hand', 'L', 6, 'On Hand', 4, 4),
  ('All Branches on Hand', 'L', 6, 'All Branches', 5, 5),
  ('Line Code', 'S', 5, 'Line', 1, 1),
  ('Sell Price', 'S', 10, 'Sell Price', 2, 2),
  ('Core Price', 'S', 10, 'Core Price', 3, 3),
  ('Core Sell Value', 'S', 10, 'Core Sell', 4, 4),
  ('Line Code', 'M', 5, 'Line', 1, 1),
  ('List Price', 'M', 10, 'List', 2, 2),
  ('Manufacturer Core Sell', 'M', 10, 'Core Sell', 3, 3),
  ('Line Code', 'F', 5, 'Line', 1, 1),
  ('Field1', 'F', 10, 'Cost', 2, 2),
  ('Field2', 'F', 10, 'Price 1', 3, 3),
  ('Field3', 'F', 10, 'Price 2', 4, 4),
  ('Field4', 'F', 10, 'Price 3', 5, 5);

INSERT INTO wh_dflt_result_layout_params (param_name, param_value) VALUES
  ('SELL PRICE', 'Price 1'),
  ('CORE PRICE', 'Price 2');

-- The result layout templates form the RESULT package of L1.
INSERT INTO wh_tables (table_id, table_name, display_name, table_type_id) VALUES
  ('rslayout0', 'wh_dflt_result_layout', 'Office with Initial Setup', 'RESULT'),
  ('rsparams0', 'wh_dflt_result_layout_params', 'Office with Initial Setup', 'RESULT');

UPDATE wh_location_package SET result_layout_table = 'rslayout0', result_layout_params_table = 'rsparams0'
  WHERE location_id = 'L1';

-- The catalogue hierarchy of the locations: the rows of a location DCF table
-- under a group, subgroup or part type follow the GROUP package of the
-- locations using that DCF table (30_locations.sql holds the GROUP and CATALOG
-- templates).

DELIMITER //

-- The location DCF tables (display names, comma separated) holding group rows
-- of the locations that use the GROUP package p_grp_display_name, and those
-- of them the employee may not use; NULL for none.
CREATE PROCEDURE wh_pr_check_group_info(IN p_grp_display_name VARCHAR(100), IN p_emp_id VARCHAR(20),
  OUT p_related_tables VARCHAR(4000), OUT p_access_denied_tables VARCHAR(4000))
BEGIN
  DECLARE v_done INT DEFAULT 0;
  DECLARE v_id VARCHAR(30);
  DECLARE v_name VARCHAR(64);
  DECLARE v_display VARCHAR(100);
  DECLARE c_tables CURSOR FOR SELECT DISTINCT d.table_id, d.table_name, d.display_name
    FROM wh_location_package lp JOIN wh_tables g ON g.table_id = lp.groups_table
      JOIN wh_tables d ON d.table_id = lp.dcf_table
    WHERE g.display_name = p_grp_display_name AND g.table_type_id = 'GROUP' ORDER BY d.display_name;
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  SET p_related_tables = NULL, p_access_denied_tables = NULL;
  OPEN c_tables;
  check_tables: LOOP
    FETCH c_tables INTO v_id, v_name, v_display;
    IF v_done THEN
      LEAVE check_tables;
    END IF;
    CALL wh_pr_execute(CONCAT('SELECT COUNT(*) INTO @wh_count FROM ', v_name, ' WHERE cust_group_id IS NOT NULL'));
    IF @wh_count > 0 THEN
      SET p_related_tables = CONCAT_WS(', ', p_related_tables, v_display);
      IF NOT EXISTS (SELECT 1 FROM wh_user_tables
                     WHERE emp_id = p_emp_id AND table_type_id = 'DCF' AND table_id IN (v_id, '')) THEN
        SET p_access_denied_tables = CONCAT_WS(', ', p_access_denied_tables, v_display);
      END IF;
    END IF;
  END LOOP;
  CLOSE c_tables;
END //

-- Deletes the rows of a group (p_cust_subgroup_id NULL), of a subgroup of it
-- (p_part_type_id NULL) or of a part type of that subgroup from the location
-- DCF tables, and their exception tables, of the locations that use the GROUP
-- package p_grp_display_name.
CREATE PROCEDURE wh_pr_delete_group_info(IN p_grp_display_name VARCHAR(100), IN p_cust_group_id VARCHAR(20),
  IN p_cust_subgroup_id VARCHAR(20), IN p_part_type_id VARCHAR(20))
BEGIN
  DECLARE v_done INT DEFAULT 0;
  DECLARE v_name VARCHAR(64);
  DECLARE c_tables CURSOR FOR SELECT DISTINCT d.table_name
    FROM wh_location_package lp JOIN wh_tables g ON g.table_id = lp.groups_table
      JOIN wh_tables d ON d.table_id = lp.dcf_table
    WHERE g.display_name = p_grp_display_name AND g.table_type_id = 'GROUP';
  DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;
  SET @wh_where = CONCAT(' WHERE cust_group_id = ', QUOTE(p_cust_group_id),
    IF(p_cust_subgroup_id IS NULL, '', CONCAT(' AND cust_subgroup_id = ', QUOTE(p_cust_subgroup_id))),
    IF(p_part_type_id IS NULL, '', CONCAT(' AND wh_part_type_id = ', QUOTE(p_part_type_id))));
  OPEN c_tables;
  delete_rows: LOOP
    FETCH c_tables INTO v_name;
    IF v_done THEN
      LEAVE delete_rows;
    END IF;
    CALL wh_pr_execute(CONCAT('DELETE FROM ', v_name, @wh_where));
    CALL wh_pr_execute(CONCAT('DELETE FROM ', v_name, '_exception', @wh_where));
  END LOOP;
  CLOSE c_tables;
END //

DELIMITER ;

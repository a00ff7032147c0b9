-- User defined objects of the JDE database stand-in, one of each kind, made for this project; run
-- from JDE.sql. Each table is read by position: 1 object name, 2 user (an asterisk, as in *PUBLIC,
-- is dropped on reading), 3 name (used when the XML has none), 4 description, 5 product code,
-- 6 the XML text, stored as UTF-8 bytes (not deflated) from the file of the same name under spec/.

-- Orchestrations
CREATE TABLE PY920.F9524810 (ORWOOBNMS VARCHAR(40) NOT NULL, ORWOUSER VARCHAR(10) NOT NULL,
	ORWOOBNML VARCHAR(60), ORWODSC VARCHAR(254), ORWOSY VARCHAR(4), ORWOBLOB BLOB, PRIMARY KEY (ORWOOBNMS, ORWOUSER));
-- Cross references
CREATE TABLE PY920.F9524820 (XRWOOBNMS VARCHAR(40) NOT NULL, XRWOUSER VARCHAR(10) NOT NULL,
	XRWOOBNML VARCHAR(60), XRWODSC VARCHAR(254), XRWOSY VARCHAR(4), XRWOBLOB BLOB, PRIMARY KEY (XRWOOBNMS, XRWOUSER));
-- Rules
CREATE TABLE PY920.F9524830 (RLWOOBNMS VARCHAR(40) NOT NULL, RLWOUSER VARCHAR(10) NOT NULL,
	RLWOOBNML VARCHAR(60), RLWODSC VARCHAR(254), RLWOSY VARCHAR(4), RLWOBLOB BLOB, PRIMARY KEY (RLWOOBNMS, RLWOUSER));
-- Service requests
CREATE TABLE PY920.F9524840 (SRWOOBNMS VARCHAR(40) NOT NULL, SRWOUSER VARCHAR(10) NOT NULL,
	SRWOOBNML VARCHAR(60), SRWODSC VARCHAR(254), SRWOSY VARCHAR(4), SRWOBLOB BLOB, PRIMARY KEY (SRWOOBNMS, SRWOUSER));
-- White lists
CREATE TABLE PY920.F9524850 (WLWOOBNMS VARCHAR(40) NOT NULL, WLWOUSER VARCHAR(10) NOT NULL,
	WLWOOBNML VARCHAR(60), WLWODSC VARCHAR(254), WLWOSY VARCHAR(4), WLWOBLOB BLOB, PRIMARY KEY (WLWOOBNMS, WLWOUSER));
-- Notifications
CREATE TABLE PY920.F952425 (NTWOOBNMS VARCHAR(40) NOT NULL, NTWOUSER VARCHAR(10) NOT NULL,
	NTWOOBNML VARCHAR(60), NTWODSC VARCHAR(254), NTWOSY VARCHAR(4), NTWOBLOB BLOB, PRIMARY KEY (NTWOOBNMS, NTWOUSER));
-- Composite pages
CREATE TABLE PY920.F952410 (CPWOOBNMS VARCHAR(40) NOT NULL, CPWOUSER VARCHAR(10) NOT NULL,
	CPWOOBNML VARCHAR(60), CPWODSC VARCHAR(254), CPWOSY VARCHAR(4), CPWOBLOB BLOB, PRIMARY KEY (CPWOOBNMS, CPWOUSER));

INSERT INTO PY920.F9524810 VALUES ('ORC_55OPENORD', '*PUBLIC', 'Open Orders Follow-up',
	'Finds the late open orders of a branch and notifies it', '55',
	FILE_READ('classpath:/standin/jdedatabase/spec/ORC_55OPENORD.xml'));
INSERT INTO PY920.F9524820 VALUES ('XRF_55CUST', '*PUBLIC', 'Web Shop Customer',
	'Web shop customer id to address number and ship to', '55',
	FILE_READ('classpath:/standin/jdedatabase/spec/XRF_55CUST.xml'));
INSERT INTO PY920.F9524830 VALUES ('RUL_55LATE', '*PUBLIC', 'Order Is Late',
	'Open more than 30 days and not yet shipped', '55',
	FILE_READ('classpath:/standin/jdedatabase/spec/RUL_55LATE.xml'));
INSERT INTO PY920.F9524840 VALUES ('SRE_55ORDINQ', '*PUBLIC', 'Open Orders of a Branch',
	'Sales order inquiry of one branch, returning order numbers and days open', '55',
	FILE_READ('classpath:/standin/jdedatabase/spec/SRE_55ORDINQ.xml'));
INSERT INTO PY920.F9524850 VALUES ('WHL_55BRANCH', '*PUBLIC', 'Branches in Follow-up',
	'Branches whose late orders are followed up', '55',
	FILE_READ('classpath:/standin/jdedatabase/spec/WHL_55BRANCH.xml'));
INSERT INTO PY920.F952425 VALUES ('NTF_55LATEORD', '*PUBLIC', 'Late Sales Order',
	'Tells the branch that a sales order is late', '55',
	FILE_READ('classpath:/standin/jdedatabase/spec/NTF_55LATEORD.xml'));
INSERT INTO PY920.F952410 VALUES ('CPG_55ORDDESK', 'SLS01', 'Order Desk',
	'Open orders and the order report of branch M30', '55',
	FILE_READ('classpath:/standin/jdedatabase/spec/CPG_55ORDDESK.xml'));

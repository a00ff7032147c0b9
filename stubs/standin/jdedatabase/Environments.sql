-- Seed of the JDE database stand-in, run from JDE.sql: a second environment, production, with
-- its own central objects (path code PD920, schema PD920) beside PY920. It shares the object
-- librarian (OL920) and the data dictionary (DD920). Its versions differ from PY920 on purpose:
--   R09801 ZJDE0002   item list V, W, X instead of V, W, and one more line (ICU is not zero)
--   R09801 ZJDE0004   only in PD920
--   R5542001 XJDE0002 next status 520 - 560 instead of 520 - 580
--   R5542001 XJDE0004 only in PY920; XJDE0005 (ship to equal to sold to) only in PD920
--   R5509110 ZJDE0001 only in PD920, and its report specs were never checked in (invalid)
-- All other versions, the report templates ('+') and the processing option templates are the
-- same in both path codes.

CREATE ALIAS SPEC_BLOB FOR 'standin.jdedatabase.JdeDatabaseStandIn.specBlob';

INSERT INTO OL920.F9860 (SIOBNM, SIMD, SISY, SIFUNO, SIOLCD01, SIUSER, SIPID, SIUPMJ) VALUES
	('R5509110', 'Account Balance Reconciliation', '55', 'UBE', 'RPT', 'GL02', 'EP98220', 124250);

CREATE SCHEMA PD920;

-- Same columns as the PY920 tables
CREATE TABLE PD920.F983051 AS SELECT * FROM PY920.F983051 WHERE 1 = 0;
CREATE TABLE PD920.F98761 AS SELECT * FROM PY920.F98761 WHERE 1 = 0;
CREATE TABLE PD920.F98760 AS SELECT * FROM PY920.F98760 WHERE 1 = 0;
CREATE TABLE PD920.F98743 AS SELECT * FROM PY920.F98743 WHERE 1 = 0;
CREATE TABLE PD920.F98306 AS SELECT * FROM PY920.F98306 WHERE 1 = 0;

INSERT INTO PD920.F983051 VALUES
	('R09801', 'ZJDE0001', 'General Ledger Post', 'JDE', 119201, 'T09801', 'JDE', 119201),
	('R09801', 'ZJDE0002', 'Post Accounts Payable Batches', 'AP03', 124150, 'T09801', 'AP03', 124150),
	('R09801', 'ZJDE0003', 'Post Accounts Receivable Batches', 'AR02', 124101, 'T09801', 'AR02', 124101),
	('R09801', 'ZJDE0004', 'Post General Journal Batches', 'GL02', 124180, 'T09801', 'GL02', 124180),
	('R5542001', 'XJDE0001', 'Open Orders - Branch from Processing Options', 'SLS01', 123152, 'T5542001', 'SLS01', 123152),
	('R5542001', 'XJDE0002', 'Open Orders - Order Types SO, SQ, ST at M30', 'SLS03', 124120, 'T5542001', 'SLS03', 124120),
	('R5542001', 'XJDE0003', 'Open Orders - All (no selection)', 'SLS02', 124005, 'T5542001', 'SLS02', 124005),
	('R5542001', 'XJDE0005', 'Ship To same as Sold To', 'SLS03', 124133, 'T5542001', 'SLS03', 124133),
	('R5509101', 'ZJDE0001', 'Actual Ledger - Fiscal Year from Processing Options', 'GL01', 124018, 'T5509101', 'GL01', 124018),
	('R5509101', 'ZJDE0002', 'Budget Ledgers by Company', 'GL01', 124200, 'T5509101', 'GL01', 124200),
	('R5509110', 'ZJDE0001', 'Reconciliation - Company 00050', 'GL02', 124251, NULL, 'GL02', 124251);

-- The report templates and the versions promoted unchanged from PY920
INSERT INTO PD920.F98761 SELECT * FROM PY920.F98761
	WHERE RSVERS = '+' OR RSOBNM || '/' || RSVERS IN ('R09801/ZJDE0003', 'R5542001/XJDE0003', 'R5509101/ZJDE0002');

INSERT INTO PD920.F98761 VALUES
	('R09801', 'ZJDE0002', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R09801_PD920_ZJDE0002_SEL.xml'), 'AP03', 'P983051', 'DEP920', 124150, 101214, 'AP03PC'),
	('R09801', 'ZJDE0004', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R09801_PD920_ZJDE0004_SEL.xml'), 'GL02', 'P983051', 'DEP920', 124180, 110530, 'GL02PC'),
	('R5542001', 'XJDE0002', ' ', 7, 3, 0, 3, 0, SPEC_BLOB('R5542001_PD920_XJDE0002_SEL.xml'), 'SLS03', 'P983051', 'DEP920', 124120, 80245, 'SLS03PC'),
	('R5542001', 'XJDE0005', ' ', 7, 3, 0, 3, 0, SPEC_BLOB('R5542001_PD920_XJDE0005_SEL.xml'), 'SLS03', 'P983051', 'DEP920', 124133, 143003, 'SLS03PC');

INSERT INTO PD920.F98743 SELECT * FROM PY920.F98743;
INSERT INTO PD920.F98306 SELECT * FROM PY920.F98306;

GRANT SELECT ON SCHEMA PD920 TO JDE;

DROP ALIAS SPEC_BLOB;

-- Seed of the JDE database stand-in (catalog JDE), run once per JVM and database mode by
-- JdeDatabaseStandIn. Stands in for a JDE database with the object librarian (OL920), the
-- central objects of path code PY920 (PY920) and the data dictionary (DD920) in one catalog.
-- The user is JDE with password JDE. Spec blobs come from the files under spec/, deflated by
-- the alias SPEC_BLOB. Key columns are VARCHAR without padding.

CREATE USER JDE PASSWORD 'JDE';

CREATE SCHEMA OL920;
CREATE SCHEMA PY920;
CREATE SCHEMA DD920;

CREATE ALIAS SPEC_BLOB FOR 'standin.jdedatabase.JdeDatabaseStandIn.specBlob';

-- Object librarian master
CREATE TABLE OL920.F9860 (
	SIOBNM VARCHAR(10) NOT NULL PRIMARY KEY,
	SIMD VARCHAR(60),
	SISY VARCHAR(4),
	SIFUNO VARCHAR(4),
	SIOLCD01 VARCHAR(3),
	SIOLCD02 VARCHAR(3),
	SIOLCD03 VARCHAR(3),
	SIOLCD04 VARCHAR(3),
	SIOLCD05 VARCHAR(3),
	SIUSER VARCHAR(10),
	SIPID VARCHAR(10),
	SIUPMJ NUMERIC(6)
);

INSERT INTO OL920.F9860 (SIOBNM, SIMD, SISY, SIFUNO, SIOLCD01, SIUSER, SIPID, SIUPMJ) VALUES
	('R09801', 'General Ledger Post Report', '09', 'UBE', 'RPT', 'JDE', 'EP98220', 119201),
	('R5542001', 'Open Sales Orders by Branch', '55', 'UBE', 'RPT', 'JDE', 'EP98220', 123152),
	('R5509101', 'Account Balance Variance Report', '55', 'UBE', 'RPT', 'JDE', 'EP98220', 124018),
	('P4210', 'Sales Order Entry', '42', 'APPL', 'ENT', 'JDE', 'EP98220', 119201),
	('F4211', 'Sales Order Detail File', '42', 'TBLE', 'TRN', 'JDE', 'EP98220', 119201),
	('T5542001', 'Open Sales Orders by Branch', '55', 'DSTR', 'PO', 'JDE', 'EP98220', 123152),
	('T5509101', 'Account Balance Variance Report', '55', 'DSTR', 'PO', 'JDE', 'EP98220', 124018);

-- Versions list; VRVCD is the last change date in JDE Julian form CYYDDD
CREATE TABLE PY920.F983051 (
	VRPID VARCHAR(10) NOT NULL,
	VRVERS VARCHAR(10) NOT NULL,
	VRJD VARCHAR(60),
	VRUSR0 VARCHAR(10),
	VRVCD NUMERIC(6),
	VRDSTNM VARCHAR(10),
	VRUSER VARCHAR(10),
	VRUPMJ NUMERIC(6),
	PRIMARY KEY (VRPID, VRVERS)
);

INSERT INTO PY920.F983051 VALUES
	('R09801', 'ZJDE0001', 'General Ledger Post', 'JDE', 119201, 'T09801', 'JDE', 119201),
	('R09801', 'ZJDE0002', 'Post Accounts Payable Batches', 'AP01', 123045, 'T09801', 'AP01', 123045),
	('R09801', 'ZJDE0003', 'Post Accounts Receivable Batches', 'AR02', 124101, 'T09801', 'AR02', 124101),
	('R5542001', 'XJDE0001', 'Open Orders - Branch from Processing Options', 'SLS01', 123152, 'T5542001', 'SLS01', 123152),
	('R5542001', 'XJDE0002', 'Open Orders - Order Types SO, SQ, ST at M30', 'SLS01', 123160, 'T5542001', 'SLS01', 123160),
	('R5542001', 'XJDE0003', 'Open Orders - All (no selection)', 'SLS02', 124005, 'T5542001', 'SLS02', 124005),
	('R5542001', 'XJDE0004', 'Ship To differs from Sold To', 'SLS02', 124032, 'T5542001', 'SLS02', 124032),
	('R5509101', 'ZJDE0001', 'Actual Ledger - Fiscal Year from Processing Options', 'GL01', 124018, 'T5509101', 'GL01', 124018),
	('R5509101', 'ZJDE0002', 'Budget Ledgers by Company', 'GL01', 124200, 'T5509101', 'GL01', 124200);

-- Report specs: RSRCRDTP is the record type (1 report, 2 section, 4 calculation, 7 data
-- selection), RSGNCID1 the section id, RSRDABLOB the spec XML (9th column)
CREATE TABLE PY920.F98761 (
	RSOBNM VARCHAR(10) NOT NULL,
	RSVERS VARCHAR(10) NOT NULL,
	RSLNGP VARCHAR(2) NOT NULL,
	RSRCRDTP INTEGER NOT NULL,
	RSGNCID1 NUMERIC(15) NOT NULL,
	RSGNCID2 NUMERIC(15) NOT NULL,
	RSCTRLID NUMERIC(15) NOT NULL,
	RSGNCID3 NUMERIC(15),
	RSRDABLOB BLOB,
	RSUSER VARCHAR(10),
	RSPID VARCHAR(10),
	RSJOBN VARCHAR(10),
	RSUPMJ NUMERIC(6),
	RSUPMT NUMERIC(6),
	RSMKEY VARCHAR(15),
	PRIMARY KEY (RSOBNM, RSVERS, RSLNGP, RSRCRDTP, RSGNCID1, RSGNCID2, RSCTRLID)
);

INSERT INTO PY920.F98761 VALUES
	-- R09801: page header 1, batch control 2 (the section of the data selection)
	('R09801', '+', ' ', 1, 0, 0, 0, 0, SPEC_BLOB('R09801.xml'), 'JDE', 'EP98220', 'DEP920', 119201, 101500, 'DEP920'),
	('R09801', '+', ' ', 2, 1, 0, 1, 0, SPEC_BLOB('R09801_S1.xml'), 'JDE', 'EP98220', 'DEP920', 119201, 101500, 'DEP920'),
	('R09801', '+', ' ', 2, 2, 0, 2, 0, SPEC_BLOB('R09801_S2.xml'), 'JDE', 'EP98220', 'DEP920', 119201, 101500, 'DEP920'),
	('R09801', '+', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R09801_S2_SEL.xml'), 'JDE', 'EP98220', 'DEP920', 119201, 101500, 'DEP920'),
	('R09801', 'ZJDE0002', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R09801_ZJDE0002_SEL.xml'), 'AP01', 'P983051', 'DEP920', 123045, 93012, 'AP01PC'),
	('R09801', 'ZJDE0003', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R09801_ZJDE0003_SEL.xml'), 'AR02', 'P983051', 'DEP920', 124101, 141122, 'AR02PC'),
	-- R5542001: report header 1, conditional section 2 with its own selection, open order lines 3
	('R5542001', '+', ' ', 1, 0, 0, 0, 0, SPEC_BLOB('R5542001.xml'), 'SLS01', 'EP98220', 'DEP920', 123152, 110215, 'SLS01PC'),
	('R5542001', '+', ' ', 2, 1, 0, 1, 0, SPEC_BLOB('R5542001_S1.xml'), 'SLS01', 'EP98220', 'DEP920', 123152, 110215, 'SLS01PC'),
	('R5542001', '+', ' ', 2, 2, 0, 2, 0, SPEC_BLOB('R5542001_S2.xml'), 'SLS01', 'EP98220', 'DEP920', 123152, 110215, 'SLS01PC'),
	('R5542001', '+', ' ', 2, 3, 0, 3, 0, SPEC_BLOB('R5542001_S3.xml'), 'SLS01', 'EP98220', 'DEP920', 123152, 110215, 'SLS01PC'),
	('R5542001', '+', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R5542001_S2_SEL.xml'), 'SLS01', 'EP98220', 'DEP920', 123152, 110215, 'SLS01PC'),
	('R5542001', '+', ' ', 7, 3, 0, 3, 0, SPEC_BLOB('R5542001_S3_SEL.xml'), 'SLS01', 'EP98220', 'DEP920', 123152, 110215, 'SLS01PC'),
	('R5542001', 'XJDE0002', ' ', 7, 3, 0, 3, 0, SPEC_BLOB('R5542001_XJDE0002_SEL.xml'), 'SLS01', 'P983051', 'DEP920', 123160, 84510, 'SLS01PC'),
	('R5542001', 'XJDE0003', ' ', 7, 3, 0, 3, 0, SPEC_BLOB('R5542001_XJDE0003_SEL.xml'), 'SLS02', 'P983051', 'DEP920', 124005, 90100, 'SLS02PC'),
	('R5542001', 'XJDE0004', ' ', 7, 3, 0, 3, 0, SPEC_BLOB('R5542001_XJDE0004_SEL.xml'), 'SLS02', 'P983051', 'DEP920', 124032, 153344, 'SLS02PC'),
	-- R5509101: page header 1, account balances 2 with calculation 27 (report variable 5)
	('R5509101', '+', ' ', 1, 0, 0, 0, 0, SPEC_BLOB('R5509101.xml'), 'GL01', 'EP98220', 'DEP920', 124018, 100000, 'GL01PC'),
	('R5509101', '+', ' ', 2, 1, 0, 1, 0, SPEC_BLOB('R5509101_S1.xml'), 'GL01', 'EP98220', 'DEP920', 124018, 100000, 'GL01PC'),
	('R5509101', '+', ' ', 2, 2, 0, 2, 0, SPEC_BLOB('R5509101_S2.xml'), 'GL01', 'EP98220', 'DEP920', 124018, 100000, 'GL01PC'),
	('R5509101', '+', ' ', 4, 2, 0, 27, 0, SPEC_BLOB('R5509101_S2_CALC27.xml'), 'GL01', 'EP98220', 'DEP920', 124018, 100000, 'GL01PC'),
	('R5509101', '+', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R5509101_S2_SEL.xml'), 'GL01', 'EP98220', 'DEP920', 124018, 100000, 'GL01PC'),
	('R5509101', 'ZJDE0002', ' ', 7, 2, 0, 2, 0, SPEC_BLOB('R5509101_ZJDE0002_SEL.xml'), 'GL01', 'P983051', 'DEP920', 124200, 162030, 'GL01PC');

-- Report text (no rows: the program does not read report texts)
CREATE TABLE PY920.F98760 (
	RTOBNM VARCHAR(10) NOT NULL,
	RTVERS VARCHAR(10) NOT NULL,
	RTLNGP VARCHAR(2) NOT NULL,
	RTTEXTID NUMERIC(15) NOT NULL,
	RTGNCID1 NUMERIC(15),
	RTRDATEXT BLOB,
	RTUSER VARCHAR(10),
	RTUPMJ NUMERIC(6)
);

-- Data structure and processing option templates; DTDSTYP 2 is a processing option template
CREATE TABLE PY920.F98743 (
	DTOBNM VARCHAR(10) NOT NULL PRIMARY KEY,
	DTDSTYP INTEGER NOT NULL,
	DTMD VARCHAR(60),
	DTSY VARCHAR(4),
	DTDSTBLOB BLOB,
	DTUSER VARCHAR(10),
	DTUPMJ NUMERIC(6)
);

INSERT INTO PY920.F98743 VALUES
	('T5542001', 2, 'Open Sales Orders by Branch', '55', SPEC_BLOB('T5542001.xml'), 'SLS01', 123152),
	('T5509101', 2, 'Account Balance Variance Report', '55', SPEC_BLOB('T5509101.xml'), 'GL01', 124018);

-- Processing option texts: PTPOTP 3 page title (PTPOTX) and page text (PTPGTX), 2 comment,
-- 1 field text of the item at page PTITNUM, sequence PTSQNUM
CREATE TABLE PY920.F98306 (
	PTOBNM VARCHAR(10) NOT NULL,
	PTPOTP INTEGER NOT NULL,
	PTITNUM INTEGER NOT NULL,
	PTSQNUM INTEGER NOT NULL,
	PTLNGP VARCHAR(2) NOT NULL,
	PTSY VARCHAR(4),
	PTDTAI VARCHAR(10),
	PTTXTID NUMERIC(15),
	PTPOTX VARCHAR(256),
	PTPGTX VARCHAR(256),
	PTUSER VARCHAR(10),
	PTUPMJ NUMERIC(6),
	PRIMARY KEY (PTOBNM, PTPOTP, PTITNUM, PTSQNUM, PTLNGP)
);

INSERT INTO PY920.F98306 VALUES
	('T5542001', 3, 1, 0, ' ', '55', NULL, 2, 'Select', 'Branch and held order selection', 'SLS01', 123152),
	('T5542001', 2, 1, 1, ' ', '55', NULL, 5, 'Leave the branch blank to print all branches.', NULL, 'SLS01', 123152),
	('T5542001', 1, 1, 1, ' ', '55', 'MCU', 11, '1. Branch/Plant', NULL, 'SLS01', 123152),
	('T5542001', 1, 1, 2, ' ', '55', 'EV01', 12, '2. Print held orders (1 = Yes)', NULL, 'SLS01', 123152),
	('T5509101', 3, 1, 0, ' ', '55', NULL, 2, 'Select', 'Fiscal year and company', 'GL01', 124018),
	('T5509101', 3, 2, 0, ' ', '55', NULL, 4, 'Display', 'Ledger to compare', 'GL01', 124018),
	('T5509101', 2, 1, 1, ' ', '55', NULL, 7, 'Blank fiscal year uses the current fiscal year.', NULL, 'GL01', 124018),
	('T5509101', 1, 1, 1, ' ', '55', 'FY', 11, '1. Fiscal Year', NULL, 'GL01', 124018),
	('T5509101', 1, 1, 2, ' ', '55', 'CO', 12, '2. Company', NULL, 'GL01', 124018),
	('T5509101', 1, 2, 1, ' ', '55', 'LT', 13, '1. Ledger Type to compare', NULL, 'GL01', 124018);

-- Data dictionary: item ids (FRID) of the report variables, row and column headings, attributes
CREATE TABLE DD920.F9200 (
	FRDTAI VARCHAR(10) NOT NULL PRIMARY KEY,
	FRSY VARCHAR(4),
	FRGG VARCHAR(12),
	FRDTAT VARCHAR(2),
	FRDTAS NUMERIC(5),
	FRDTAD NUMERIC(5),
	FRID NUMERIC(15) NOT NULL,
	FRITEM VARCHAR(10),
	FRUSER VARCHAR(10),
	FRUPMJ NUMERIC(6)
);

INSERT INTO DD920.F9200 VALUES
	('APYN', '09', 'AMOUNTS', '9', 15, 2, 27, 'APYN', 'JDE', 119201),
	('APYC', '09', 'AMOUNTS', '9', 15, 2, 1011, 'APYC', 'JDE', 119201),
	('ICUT', '98', 'BATCH', '2', 2, 0, 1210, 'ICUT', 'JDE', 119201),
	('IST', '98', 'BATCH', '1', 1, 0, 1211, 'IST', 'JDE', 119201),
	('ICU', '98', 'BATCH', '9', 8, 0, 1212, 'ICU', 'JDE', 119201);

CREATE TABLE DD920.F9202 (
	FRDTAI VARCHAR(10) NOT NULL,
	FRLNGP VARCHAR(2) NOT NULL,
	FRSYR VARCHAR(4) NOT NULL,
	FRCH1 VARCHAR(30),
	FRCH2 VARCHAR(30),
	FRCH3 VARCHAR(30),
	FRDSCR VARCHAR(60),
	FRUSER VARCHAR(10),
	FRPID VARCHAR(10),
	FRUPMJ NUMERIC(6),
	PRIMARY KEY (FRDTAI, FRLNGP, FRSYR)
);

INSERT INTO DD920.F9202 VALUES
	('ICUT', ' ', ' ', 'Batch', 'Type', NULL, 'Batch Type', 'JDE', 'P92001', 119201),
	('IST', ' ', ' ', 'Batch', 'Status', NULL, 'Batch Status', 'JDE', 'P92001', 119201),
	('ICU', ' ', ' ', 'Batch', 'Number', NULL, 'Batch Number', 'JDE', 'P92001', 119201),
	('MCU', ' ', ' ', 'Business', 'Unit', NULL, 'Business Unit', 'JDE', 'P92001', 119201),
	('DCTO', ' ', ' ', 'Or', 'Ty', NULL, 'Order Type', 'JDE', 'P92001', 119201),
	('NXTR', ' ', ' ', 'Next', 'Status', NULL, 'Status Code - Next', 'JDE', 'P92001', 119201),
	('LTTR', ' ', ' ', 'Last', 'Status', NULL, 'Status Code - Last', 'JDE', 'P92001', 119201),
	('AN8', ' ', ' ', 'Address', 'Number', NULL, 'Address Number', 'JDE', 'P92001', 119201),
	('SHAN', ' ', ' ', 'Ship', 'To', NULL, 'Ship To', 'JDE', 'P92001', 119201),
	('FY', ' ', ' ', 'Fiscal', 'Year', NULL, 'Fiscal Year', 'JDE', 'P92001', 119201),
	('LT', ' ', ' ', 'Ledger', 'Type', NULL, 'Ledger Type', 'JDE', 'P92001', 119201),
	('CO', ' ', ' ', 'Co', NULL, NULL, 'Company', 'JDE', 'P92001', 119201),
	('APYC', ' ', ' ', 'Beginning', 'Balance', NULL, 'Amount - Beginning Balance/PYE Forward', 'JDE', 'P92001', 119201),
	('APYN', ' ', ' ', 'Prior Year', 'Net Posting', NULL, 'Amount - Prior Year End Net Posting', 'JDE', 'P92001', 119201);

-- Data item master: read by position; 4 size, 10 display decimals, 26 item name, 27 type,
-- 32-34 edit rule, 35-36 display rule, 40 edit business function, 42 search form
CREATE TABLE DD920.F9210 (
	FRDTAI VARCHAR(10) NOT NULL PRIMARY KEY,
	FRCLAS VARCHAR(10),
	FRDTAT VARCHAR(2),
	FRDTAS NUMERIC(5),
	FRDTAD NUMERIC(5),
	FRPDTA VARCHAR(10),
	FRARRN NUMERIC(5),
	FRDVAL VARCHAR(40),
	FRLR VARCHAR(1),
	FRCDEC VARCHAR(2),
	FRAUIN VARCHAR(1),
	FRALBK VARCHAR(1),
	FROWER VARCHAR(1),
	FROWFS VARCHAR(1),
	FROWSY VARCHAR(4),
	FRVDTA VARCHAR(1),
	FRDBID VARCHAR(10),
	FRSCRN VARCHAR(10),
	FRHLP1 VARCHAR(10),
	FRHLP2 VARCHAR(10),
	FRNNIX NUMERIC(5),
	FRNSY VARCHAR(4),
	FRRT VARCHAR(2),
	FROWTS NUMERIC(5),
	FROWDS VARCHAR(1),
	FROWDI VARCHAR(32),
	FROWTP NUMERIC(5),
	FRCNTT VARCHAR(1),
	FRSCFG VARCHAR(1),
	FRUPER VARCHAR(1),
	FRALLO VARCHAR(1),
	FRERUL VARCHAR(10),
	FRERUP1 VARCHAR(40),
	FRERUP2 VARCHAR(40),
	FRDRUL VARCHAR(10),
	FRDRUP VARCHAR(40),
	FROWSD VARCHAR(1),
	FRVAL VARCHAR(1),
	FRDDID NUMERIC(15),
	FREBFN VARCHAR(32),
	FRSFNM VARCHAR(10),
	FRSFID VARCHAR(10),
	FRUSER VARCHAR(10),
	FRPID VARCHAR(10),
	FRUPMJ NUMERIC(6)
);

INSERT INTO DD920.F9210 (FRDTAI, FRCLAS, FRDTAT, FRDTAS, FRDTAD, FRCDEC, FROWDI, FROWTP,
		FRERUL, FRERUP1, FRERUP2, FRDRUL, FRDRUP, FREBFN, FRSFID, FRUSER, FRPID, FRUPMJ) VALUES
	('ICUT', 'BATCH', '2', 2, 0, '0', 'BatchType', 2, 'UDC', '98', 'IT', NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('IST', 'BATCH', '1', 1, 0, '0', 'BatchStatus', 1, 'UDC', '98', 'IC', NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('ICU', 'BATCH', '9', 8, 0, '0', 'BatchNumber', 9, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('MCU', 'BUSUNIT', '2', 12, 0, '0', 'CostCenter', 2, NULL, NULL, NULL, 'RJ', NULL, 'X0006', 'W0006A', 'JDE', 'P92001', 119201),
	('DCTO', 'DOCTYPE', '2', 2, 0, '0', 'OrderType', 2, 'UDC', '00', 'DT', NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('NXTR', 'STATUS', '2', 3, 0, '0', 'StatusCodeNext', 2, 'UDC', '40', 'AT', NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('LTTR', 'STATUS', '2', 3, 0, '0', 'StatusCodeLast', 2, 'UDC', '40', 'AT', NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('AN8', 'ADDRESSNO', '9', 8, 0, '0', 'AddressNumber', 9, NULL, NULL, NULL, NULL, NULL, 'X0005', 'W01012B', 'JDE', 'P92001', 119201),
	('SHAN', 'ADDRESSNO', '9', 8, 0, '0', 'AddressNumberShipTo', 9, NULL, NULL, NULL, NULL, NULL, 'X0005', 'W01012B', 'JDE', 'P92001', 119201),
	('FY', 'FISCALYR', '9', 2, 0, '0', 'FiscalYear', 9, NULL, NULL, NULL, 'Z', NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('LT', 'LEDGERTYPE', '2', 2, 0, '0', 'LedgerType', 2, 'UDC', '09', 'LT', NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('CO', 'COMPANY', '2', 5, 0, '0', 'Company', 2, NULL, NULL, NULL, 'Z', NULL, 'X0006', 'W0010B', 'JDE', 'P92001', 119201),
	('APYC', 'AMOUNT', '9', 15, 2, '2', 'AmtBeginBalancePy', 9, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('APYN', 'AMOUNT', '9', 15, 2, '2', 'AmtPriorYrNetPosti', 9, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201);

GRANT SELECT ON SCHEMA OL920 TO JDE;
GRANT SELECT ON SCHEMA PY920 TO JDE;
GRANT SELECT ON SCHEMA DD920 TO JDE;

DROP ALIAS SPEC_BLOB;
RUNSCRIPT FROM 'classpath:/standin/jdedatabase/Environments.sql';
RUNSCRIPT FROM 'classpath:/standin/jdedatabase/Fda.sql';
RUNSCRIPT FROM 'classpath:/standin/jdedatabase/SpecLibrary.sql';
RUNSCRIPT FROM 'classpath:/standin/jdedatabase/JdeRuntime.sql';
RUNSCRIPT FROM 'classpath:/standin/jdedatabase/UserDefinedObjects.sql';
RUNSCRIPT FROM 'classpath:/standin/jdedatabase/XmlInterop.sql';

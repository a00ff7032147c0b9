-- Seed of the JDE database stand-in for the spec library's readers (run from JDE.sql): one
-- object of each type, made for this project. A table F5542010 with two indexes, the business
-- view V5542010 over it, the data structure D5542010, the C business function B5542010, the
-- NER business function N5542020 with its event rules, the business service J5542030, the
-- event rules of report R5542001 and two user defined objects, with their data dictionary items.
-- Columns the readers read by position are named in the comments; the others only fill the
-- places between them.

CREATE ALIAS SPEC_BLOB FOR 'standin.jdedatabase.JdeDatabaseStandIn.specBlob';

-- Object librarian: the business function readers read the parent DLL and the source language
-- (SBF for a business service) by name; SIOLCD01 holds a business function's location
ALTER TABLE OL920.F9860 ADD COLUMN IF NOT EXISTS SIPARDLL VARCHAR(10);
ALTER TABLE OL920.F9860 ADD COLUMN IF NOT EXISTS SISRCLNG VARCHAR(3);

INSERT INTO OL920.F9860 (SIOBNM, SIMD, SISY, SIFUNO, SIOLCD01, SIOLCD02, SIOLCD04, SIPARDLL, SISRCLNG,
		SIUSER, SIPID, SIUPMJ) VALUES
	('F5542010', 'Branch Sales Targets', '55', 'TBLE', 'MST', 'TBL', NULL, NULL, NULL, 'SLS01', 'EP98220', 124040),
	('V5542010', 'Branch Sales Targets with Branch Name', '55', 'BSVW', 'RPT', NULL, NULL, NULL, NULL, 'SLS01', 'EP98220', 124040),
	('D5542010', 'Get Branch Sales Target', '55', 'DSTR', 'BF', NULL, NULL, NULL, NULL, 'SLS01', 'EP98220', 124040),
	('B5542010', 'Get Branch Sales Target', '55', 'BSFN', '3', NULL, NULL, 'CCUSTOM', 'C', 'SLS01', 'EP98220', 124040),
	('N5542020', 'Validate Branch Sales Target', '55', 'BSFN', '2', NULL, NULL, 'CCUSTOM', 'NER', 'SLS01', 'EP98220', 124041),
	('J5542030', 'Sales Target Manager', '55', 'BSSV', '3', NULL, NULL, NULL, 'SBF', 'SLS01', 'EP98220', 124045);

-- Business functions of a source member: 2 function name, 3 description, 10 category, 11 use,
-- 12 F3 code, 20 parameter data structure, 21 event rule spec key (blank for C)
CREATE TABLE OL920.F9862 (
	SIOBNM VARCHAR(10) NOT NULL,
	SIFCTNM VARCHAR(32) NOT NULL,
	SIMD VARCHAR(60),
	SISY VARCHAR(4),
	SISRCLNG VARCHAR(3),
	SIUSER VARCHAR(10),
	SIPID VARCHAR(10),
	SIJOBN VARCHAR(10),
	SIUPMJ NUMERIC(6),
	SIFCC VARCHAR(3),
	SIFCU VARCHAR(3),
	SIF3CD VARCHAR(3),
	SIUPMT NUMERIC(6),
	SIMKEY VARCHAR(15),
	SIENHV VARCHAR(1),
	SILVL VARCHAR(3),
	SIPRODCODE VARCHAR(4),
	SIRSVD1 VARCHAR(10),
	SIRSVD2 VARCHAR(10),
	SIDSTNM VARCHAR(10),
	SIEVSK VARCHAR(36),
	PRIMARY KEY (SIOBNM, SIFCTNM)
);

INSERT INTO OL920.F9862 (SIOBNM, SIFCTNM, SIMD, SISY, SISRCLNG, SIUSER, SIPID, SIUPMJ, SIFCC, SIFCU, SIF3CD,
		SIDSTNM, SIEVSK) VALUES
	('B5542010', 'GetBranchSalesTarget', 'Get Branch Sales Target', '55', 'C', 'SLS01', 'EP98220', 124040,
		'RTV', 'SLS', 'ST', 'D5542010', ' '),
	('N5542020', 'ValidateBranchSalesTarget', 'Validate Branch Sales Target', '55', 'NER', 'SLS01', 'EP98220', 124041,
		'VAL', 'SLS', 'ST', 'D5542010', '5f0c2a61-55420200-0001');

-- Business service: 2 package name; published method file (4) and methods (3 file, 4 method)
-- per path code
CREATE TABLE OL920.F98601 (
	OEOBNM VARCHAR(10) NOT NULL PRIMARY KEY,
	OEPKGNM VARCHAR(128),
	OEUSER VARCHAR(10),
	OEUPMJ NUMERIC(6)
);

INSERT INTO OL920.F98601 VALUES ('J5542030', 'galtavo.e1.bssv.J5542030', 'SLS01', 124045);

CREATE TABLE OL920.F98602 (
	SDOBNM VARCHAR(10) NOT NULL,
	SDPATHCD VARCHAR(10) NOT NULL,
	SDPKGNM VARCHAR(128),
	SDPMFNM VARCHAR(128),
	SDUSER VARCHAR(10),
	SDUPMJ NUMERIC(6),
	PRIMARY KEY (SDOBNM, SDPATHCD)
);

INSERT INTO OL920.F98602 VALUES
	('J5542030', 'PY920', 'galtavo.e1.bssv.J5542030', 'SalesTargetManager', 'SLS01', 124045);

CREATE TABLE OL920.F98603 (
	SMOBNM VARCHAR(10) NOT NULL,
	SMPATHCD VARCHAR(10) NOT NULL,
	SMFILENM VARCHAR(128) NOT NULL,
	SMMTHDNM VARCHAR(128) NOT NULL,
	SMUSER VARCHAR(10),
	SMUPMJ NUMERIC(6),
	PRIMARY KEY (SMOBNM, SMPATHCD, SMFILENM, SMMTHDNM)
);

INSERT INTO OL920.F98603 VALUES
	('J5542030', 'PY920', 'SalesTargetManager', 'getBranchSalesTarget', 'SLS01', 124045),
	('J5542030', 'PY920', 'SalesTargetManager', 'updateBranchSalesTarget', 'SLS01', 124045),
	('J5542030', 'PY920', 'SalesTargetProcessor', 'validateBranchSalesTargets', 'SLS01', 124045);

-- User defined objects of the web client
CREATE TABLE OL920.F9860W (
	WOWOOBNMS VARCHAR(40) NOT NULL PRIMARY KEY,
	WOWOOBNML VARCHAR(256),
	WOWOTYP VARCHAR(10) NOT NULL,
	WOUSER VARCHAR(10),
	WOUPMJ NUMERIC(6)
);

INSERT INTO OL920.F9860W VALUES
	('ORC_5542001', 'Check Branch Sales Target', 'ORCH', 'SLS01', 124050),
	('SRE_5542001', 'Get Branch Sales Target', 'SREQ', 'SLS01', 124050);

-- Table columns: 4 data item, 5 sequence, 6 SQL column name (prefix and alias)
CREATE TABLE PY920.F98711 (
	TDOBNM VARCHAR(10) NOT NULL,
	TDSY VARCHAR(4),
	TDDTAS NUMERIC(5),
	TDOBND VARCHAR(10) NOT NULL,
	TDPSEQ INTEGER NOT NULL,
	TDSQLC VARCHAR(30) NOT NULL,
	TDUSER VARCHAR(10),
	TDUPMJ NUMERIC(6),
	PRIMARY KEY (TDOBNM, TDPSEQ)
);

INSERT INTO PY920.F98711 VALUES
	('F5542010', '55', 12, 'MCU', 1, 'BTMCU', 'SLS01', 124040),
	('F5542010', '55', 2, 'FY', 2, 'BTFY', 'SLS01', 124040),
	('F5542010', '55', 2, 'PN', 3, 'BTPN', 'SLS01', 124040),
	('F5542010', '55', 8, 'AN8', 4, 'BTAN8', 'SLS01', 124040),
	('F5542010', '55', 15, 'AA', 5, 'BTAA', 'SLS01', 124040);

-- Table indexes: 3 index id, 4 description, 5 primary (1), 6 unique (1)
CREATE TABLE PY920.F98712 (
	TPOBNM VARCHAR(10) NOT NULL,
	TPSY VARCHAR(4),
	TPINID INTEGER NOT NULL,
	TPDESC VARCHAR(60),
	TPPRMF INTEGER,
	TPUNIQ INTEGER,
	TPUSER VARCHAR(10),
	TPUPMJ NUMERIC(6),
	PRIMARY KEY (TPOBNM, TPINID)
);

INSERT INTO PY920.F98712 VALUES
	('F5542010', '55', 1, 'Branch, Fiscal Year, Period', 1, 1, 'SLS01', 124040),
	('F5542010', '55', 2, 'Salesperson, Fiscal Year', 0, 0, 'SLS01', 124040);

-- Index columns: 3 index id, 6 data item, 7 sequence in the index, 8 A(scending) or D(escending)
CREATE TABLE PY920.F98713 (
	TLOBNM VARCHAR(10) NOT NULL,
	TLSY VARCHAR(4),
	TLINID INTEGER NOT NULL,
	TLPSEQ INTEGER,
	TLSQLC VARCHAR(30),
	TLOBND VARCHAR(10) NOT NULL,
	TLCMPI INTEGER NOT NULL,
	TLSRTO VARCHAR(1) NOT NULL,
	TLUSER VARCHAR(10),
	TLUPMJ NUMERIC(6),
	PRIMARY KEY (TLOBNM, TLINID, TLCMPI)
);

INSERT INTO PY920.F98713 VALUES
	('F5542010', '55', 1, 1, 'BTMCU', 'MCU', 1, 'A', 'SLS01', 124040),
	('F5542010', '55', 1, 2, 'BTFY', 'FY', 2, 'A', 'SLS01', 124040),
	('F5542010', '55', 1, 3, 'BTPN', 'PN', 3, 'A', 'SLS01', 124040),
	('F5542010', '55', 2, 4, 'BTAN8', 'AN8', 1, 'A', 'SLS01', 124040),
	('F5542010', '55', 2, 2, 'BTFY', 'FY', 2, 'D', 'SLS01', 124040);

-- Business views: 3 spec XML
CREATE TABLE PY920.F98720 (
	BVOBNM VARCHAR(10) NOT NULL PRIMARY KEY,
	BVSY VARCHAR(4),
	BVBLOB BLOB,
	BVUSER VARCHAR(10),
	BVUPMJ NUMERIC(6)
);

INSERT INTO PY920.F98720 VALUES ('V5542010', '55', SPEC_BLOB('V5542010.xml'), 'SLS01', 124040);

-- A plain data structure (type 1) beside the processing option templates
INSERT INTO PY920.F98743 VALUES
	('D5542010', 1, 'Get Branch Sales Target', '55', SPEC_BLOB('D5542010.xml'), 'SLS01', 124040);

-- Event rule links: 3 product type (1 application, 2 report, 4 table), 5 form or section id,
-- 6 control id, 7 event id (65535 for the variables of the whole object), 16 form name (blank
-- for a report section), 17 event spec key into F98741
CREATE TABLE PY920.F98740 (
	ELOBNM VARCHAR(10) NOT NULL,
	ELVERS VARCHAR(10) NOT NULL,
	ELPRDTP INTEGER NOT NULL,
	ELLNGP VARCHAR(2),
	ELFMID NUMERIC(15) NOT NULL,
	ELCTRLID NUMERIC(15) NOT NULL,
	ELWEVENT INTEGER NOT NULL,
	ELGNCID1 NUMERIC(15),
	ELGNCID2 NUMERIC(15),
	ELGNCID3 NUMERIC(15),
	ELUSER VARCHAR(10),
	ELPID VARCHAR(10),
	ELJOBN VARCHAR(10),
	ELUPMJ NUMERIC(6),
	ELUPMT NUMERIC(6),
	ELFMNM VARCHAR(10) NOT NULL,
	ELEVSK VARCHAR(36) NOT NULL,
	PRIMARY KEY (ELOBNM, ELVERS, ELFMID, ELCTRLID, ELWEVENT)
);

INSERT INTO PY920.F98740 VALUES
	('R5542001', ' ', 2, ' ', 0, 0, 65535, 0, 0, 0, 'SLS01', 'EP98220', 'DEP920', 124040, 100000, ' ',
		'5f0c2a61-55420010-0000'),
	('R5542001', ' ', 2, ' ', 3, 0, 13, 0, 0, 0, 'SLS01', 'EP98220', 'DEP920', 124040, 100000, ' ',
		'5f0c2a61-55420010-0313');

-- Event rule specs: 3 spec XML of the event's rules
CREATE TABLE PY920.F98741 (
	ESEVSK VARCHAR(36) NOT NULL,
	ESEVSEQ INTEGER NOT NULL,
	ESEVBLOB BLOB,
	ESUSER VARCHAR(10),
	ESUPMJ NUMERIC(6),
	PRIMARY KEY (ESEVSK, ESEVSEQ)
);

INSERT INTO PY920.F98741 VALUES
	('5f0c2a61-55420010-0000', 1, SPEC_BLOB('R5542001_ER_VARIABLES.xml'), 'SLS01', 124040),
	('5f0c2a61-55420010-0313', 1, SPEC_BLOB('R5542001_ER_S3_13.xml'), 'SLS01', 124040),
	('5f0c2a61-55420200-0001', 1, SPEC_BLOB('N5542020_ValidateBranchSalesTarget.xml'), 'SLS01', 124041);

-- Data dictionary items of the new objects
INSERT INTO DD920.F9200 VALUES
	('PN', '09', 'DATES', '9', 2, 0, 1301, 'PN', 'JDE', 119201),
	('AA', '09', 'AMOUNTS', '9', 15, 2, 1302, 'AA', 'JDE', 119201),
	('DL01', '00', 'DESCRIPT', '2', 30, 0, 1303, 'DL01', 'JDE', 119201);

INSERT INTO DD920.F9202 VALUES
	('PN', ' ', ' ', 'Period', 'Number', NULL, 'Period Number - General Ledger', 'JDE', 'P92001', 119201),
	('AA', ' ', ' ', 'Amount', NULL, NULL, 'Amount', 'JDE', 'P92001', 119201),
	('DL01', ' ', ' ', 'Description', NULL, NULL, 'Description', 'JDE', 'P92001', 119201);

INSERT INTO DD920.F9210 (FRDTAI, FRCLAS, FRDTAT, FRDTAS, FRDTAD, FRCDEC, FROWDI, FROWTP,
		FRERUL, FRERUP1, FRERUP2, FRDRUL, FRDRUP, FREBFN, FRSFID, FRUSER, FRPID, FRUPMJ) VALUES
	('PN', 'PERIOD', '9', 2, 0, '0', 'PeriodNoGeneralLedge', 9, 'RANGE', '1', '14', NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('AA', 'AMOUNT', '9', 15, 2, '2', 'AmountField', 9, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201),
	('DL01', 'DESCRIP', '2', 30, 0, '0', 'Description001', 2, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'JDE', 'P92001', 119201);

DROP ALIAS SPEC_BLOB;

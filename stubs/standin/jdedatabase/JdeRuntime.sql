-- Seed of the tables and views that the JDE runtime's lookup services (com.brivoza.database.services)
-- read, run at the end of JDE.sql. All are in schema SY920, since the stand-in runtime has no object
-- configuration to map each table to its own data source (stubs/jde.ini names the schema). Blank
-- values are a single space, as JDE stores them; dates are DATE columns, NULL for none.

CREATE SCHEMA SY920;

-- Company constants; CCCRYR: currency environment (N: off)
CREATE TABLE SY920.F0010 (
	CCCO VARCHAR(5) NOT NULL PRIMARY KEY,
	CCNAME VARCHAR(30),
	CCCRCD VARCHAR(3),
	CCCRYR VARCHAR(1),
	CCBKTX VARCHAR(1),
	CCABIN VARCHAR(1)
);

INSERT INTO SY920.F0010 VALUES
	('00000', 'Company Constants Default', 'USD', 'Y', ' ', 'N'),
	('00001', 'Northfield Manufacturing', 'USD', 'N', '1', 'Y'),
	('00200', 'Rheinau Vertrieb GmbH', 'EUR', 'Z', ' ', ' ');

-- Currency codes; CVCDEC: decimals
CREATE TABLE SY920.F0013 (
	CVCRCD VARCHAR(3) NOT NULL PRIMARY KEY,
	CVDL01 VARCHAR(30),
	CVCDEC VARCHAR(1)
);

INSERT INTO SY920.F0013 VALUES
	('USD', 'U.S. Dollar', '2'),
	('EUR', 'Euro', '2'),
	('JPY', 'Japanese Yen', '0'),
	('BHD', 'Bahraini Dinar', '3');

-- Environment detail: path code and application release of each environment; EMENHV01 1: enabled
CREATE TABLE SY920.F00941 (
	EMLL VARCHAR(10) NOT NULL PRIMARY KEY,
	EMPATHCD VARCHAR(10),
	EMRLS VARCHAR(10),
	EMENHV01 VARCHAR(1)
);

INSERT INTO SY920.F00941 VALUES
	('JDV920', 'DV920', 'E920', '1'),
	('JPY920', 'PY920', 'E920', '1'),
	('JPD920', 'PD920', 'E920', '1'),
	('JPD910', 'PD910', 'E910', '0');

-- Library list control: the environments of a user or role
CREATE TABLE SY920.F0093 (
	LLUSER VARCHAR(10) NOT NULL,
	LLLL VARCHAR(10) NOT NULL,
	PRIMARY KEY (LLUSER, LLLL)
);

INSERT INTO SY920.F0093 VALUES
	('FINANCE', 'JPY920'),
	('FINANCE', 'JPD920'),
	('SALES', 'JDV920'),
	('ARCHIVE', 'JPD910');

-- Role relationships: role RLFRROLE is a role of user RLTOROLE from RLEFTB until before RLEFTE;
-- RLFUROLE1 1: included in *ALL, RLFUROLE2: menu role chooser
CREATE TABLE SY920.F95921 (
	RLFRROLE VARCHAR(10) NOT NULL,
	RLTOROLE VARCHAR(10) NOT NULL,
	RLROLETP VARCHAR(1),
	RLEFTB DATE NOT NULL,
	RLEFTE DATE,
	RLFUROLE1 VARCHAR(1),
	RLFUROLE2 VARCHAR(1),
	PRIMARY KEY (RLFRROLE, RLTOROLE)
);

INSERT INTO SY920.F95921 VALUES
	('FINANCE', 'PSMITH', 'U', DATE '2020-01-01', NULL, '1', '0'),
	('SALES', 'PSMITH', 'U', DATE '2020-01-01', NULL, '0', '1'),
	('ARCHIVE', 'PSMITH', 'U', DATE '2018-01-01', DATE '2023-12-31', '1', '0');

-- Role descriptions, by language (blank: the base language)
CREATE TABLE SY920.F00926 (
	ROUSER VARCHAR(10) NOT NULL,
	ROLNGP VARCHAR(2) NOT NULL,
	RODESC VARCHAR(30),
	ROSEQ NUMERIC(5),
	PRIMARY KEY (ROUSER, ROLNGP)
);

INSERT INTO SY920.F00926 VALUES
	('FINANCE', ' ', 'Finance', 10),
	('FINANCE', 'F', 'Finances', 10),
	('SALES', ' ', 'Sales', 20),
	('ARCHIVE', ' ', 'Archive', 30);

CREATE VIEW SY920.VJDBJROLE AS
	SELECT RLFRROLE, RLTOROLE, RLEFTB, RLEFTE, RLFUROLE1, ROUSER, RODESC, ROSEQ, ROLNGP
	FROM SY920.F95921 JOIN SY920.F00926 ON ROUSER = RLFRROLE;

CREATE VIEW SY920.VJDBJEFPC AS
	SELECT LLUSER, LLLL, EMPATHCD, EMENHV01
	FROM SY920.F0093 JOIN SY920.F00941 ON EMLL = LLLL;

-- Machine detail: deployment status (type 32) of the enterprise servers (10: unavailable,
-- 30: production, 50: pre-deployment)
CREATE TABLE SY920.F9651 (
	MDMKEY VARCHAR(15) NOT NULL,
	MDPORTNUM VARCHAR(5) NOT NULL,
	MDDTLTYP VARCHAR(2) NOT NULL,
	MDRECNAME VARCHAR(30),
	PRIMARY KEY (MDMKEY, MDPORTNUM, MDDTLTYP)
);

INSERT INTO SY920.F9651 VALUES
	('localhost', '6017', '32', '30'),
	('localhost', '6018', '32', '50'),
	('localhost', '6019', '32', '10');

-- Package detail of the enterprise servers: the package name (type 31) and its spec data source
-- (type 33) deployed for a path code
CREATE TABLE SY920.F96511 (
	SDMKEY VARCHAR(15) NOT NULL,
	SDPORTNUM VARCHAR(5) NOT NULL,
	SDPATHCD VARCHAR(10) NOT NULL,
	SDDTLTYP VARCHAR(2) NOT NULL,
	SDSHRPATH VARCHAR(60),
	PRIMARY KEY (SDMKEY, SDPORTNUM, SDPATHCD, SDDTLTYP)
);

INSERT INTO SY920.F96511 VALUES
	('localhost', '6017', 'PY920', '31', 'PY920FB'),
	('localhost', '6017', 'PY920', '33', 'Central Objects - PY920'),
	('localhost', '6017', 'DV920', '31', 'DV920FA'),
	('localhost', '6017', 'DV920', '33', 'Central Objects - DV920');

GRANT SELECT ON SCHEMA SY920 TO JDE;

-- Seed for the XML interop server stand-in (standin.xmlinterop.XmlInteropServerStandIn), run at
-- the end of JDE.sql: the data dictionary items of the date columns it lists. A column whose item
-- has data type 11 (date) holds a Julian date CYYDDD and is listed as yyyy/MM/dd.
MERGE INTO DD920.F9200 (FRDTAI, FRSY, FRGG, FRDTAT, FRDTAS, FRDTAD, FRID, FRITEM, FRUSER, FRUPMJ) KEY (FRDTAI) VALUES
	('VCD', '98', 'DATES', '11', 6, 0, 1801, 'VCD', 'JDE', 119201),
	('UPMJ', '00', 'DATES', '11', 6, 0, 1802, 'UPMJ', 'JDE', 119201);

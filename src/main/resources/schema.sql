CREATE TABLE param_config (
	cd_param VARCHAR(100) PRIMARY KEY,
	tx_valor_param VARCHAR(500) NOT NULL
);

INSERT INTO param_config (cd_param, tx_valor_param) VALUES
	('sica.rigclient.url', '/tmp/sica-rig'),
	('sica.visor', 'http://localhost:8080/visor/%s');

CREATE TABLE archivo_digitalizado (
	folio_digitalizacion VARCHAR(100) PRIMARY KEY,
	s3_key VARCHAR(200) NOT NULL,
	extension VARCHAR(20)
);

-- The tables of the RTS server database that the JAAS login modules read.
CREATE TABLE account (id BIGINT NOT NULL PRIMARY KEY, username VARCHAR(255) NOT NULL, password VARCHAR(255),
  block_Out INT DEFAULT 0 NOT NULL, deleted INT DEFAULT 0 NOT NULL, superadmin INT DEFAULT 0 NOT NULL, AUTH_TYPE VARCHAR(20));
CREATE TABLE role (id BIGINT NOT NULL PRIMARY KEY, role_name VARCHAR(255) NOT NULL);
CREATE TABLE account_x_role (id_account BIGINT NOT NULL, id_role BIGINT NOT NULL);
CREATE TABLE account_x_groupident (id_account BIGINT NOT NULL, id_groupident BIGINT NOT NULL);
CREATE TABLE groupident_x_role (id_groupident BIGINT NOT NULL, id_role BIGINT NOT NULL);
CREATE TABLE role_x_role (id_role BIGINT NOT NULL, id_sectionrole BIGINT NOT NULL);
CREATE TABLE configuration_parameter (ID VARCHAR(255) NOT NULL PRIMARY KEY, PARAMETER_VALUE VARCHAR(4000));

-- the account tables the login modules read, with a few accounts
CREATE TABLE account (id BIGINT NOT NULL PRIMARY KEY, username VARCHAR(255) NOT NULL, password VARCHAR(255),
  block_Out INT DEFAULT 0 NOT NULL, deleted INT DEFAULT 0 NOT NULL, superadmin INT DEFAULT 0 NOT NULL, AUTH_TYPE VARCHAR(20));
CREATE TABLE role (id BIGINT NOT NULL PRIMARY KEY, role_name VARCHAR(255) NOT NULL);
CREATE TABLE account_x_role (id_account BIGINT NOT NULL, id_role BIGINT NOT NULL);
CREATE TABLE account_x_groupident (id_account BIGINT NOT NULL, id_groupident BIGINT NOT NULL);
CREATE TABLE groupident_x_role (id_groupident BIGINT NOT NULL, id_role BIGINT NOT NULL);
CREATE TABLE role_x_role (id_role BIGINT NOT NULL, id_sectionrole BIGINT NOT NULL);
CREATE TABLE configuration_parameter (ID VARCHAR(255) NOT NULL PRIMARY KEY, PARAMETER_VALUE VARCHAR(4000));

INSERT INTO role VALUES (1, 'viewer'), (2, 'reporting'), (3, 'section.reports'), (4, 'section.operation'), (5, 'admin');
INSERT INTO account VALUES (1, 'alice', 'alicepw', 0, 0, 0, 'LOCAL'), (2, 'bob', 'bobpw', 0, 0, 1, NULL),
  (3, 'dave', 'davepw', 1, 0, 0, NULL), (4, 'carol', 'CHANGE_ME', 0, 0, 0, 'LDAP'), (5, 'erin', 'CHANGE_ME', 0, 0, 0, 'LDAP');
-- alice: viewer directly, reporting through group 10; their section roles
INSERT INTO account_x_role VALUES (1, 1);
INSERT INTO account_x_groupident VALUES (1, 10), (4, 10);
INSERT INTO groupident_x_role VALUES (10, 2);
INSERT INTO role_x_role VALUES (2, 3), (1, 4);

-- accounts, roles and groups in the account tables of the RTS server (standin/rts/account-tables.sql)
INSERT INTO role VALUES (1, 'viewer'), (2, 'reporting'), (3, 'section.reports'), (4, 'section.operation'), (5, 'admin');
INSERT INTO account VALUES (1, 'alice', 'alicepw', 0, 0, 0, 'LOCAL'), (2, 'bob', 'bobpw', 0, 0, 1, NULL),
  (3, 'dave', 'davepw', 1, 0, 0, NULL), (4, 'carol', 'CHANGE_ME', 0, 0, 0, 'LDAP'), (5, 'erin', 'CHANGE_ME', 0, 0, 0, 'LDAP');
-- alice: viewer directly, reporting through group 10; their section roles
INSERT INTO account_x_role VALUES (1, 1);
INSERT INTO account_x_groupident VALUES (1, 10), (4, 10);
INSERT INTO groupident_x_role VALUES (10, 2);
INSERT INTO role_x_role VALUES (2, 3), (1, 4);

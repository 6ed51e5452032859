-- Base livrée urg1920.sqlite, construite par la build :
--   sqlite3 target/assets/urg1920.sqlite < src/main/sql/urg1920.sql
-- Contenu de démonstration : titres courts, sections HTML courtes, quelques liens.
-- Les lignes sont insérées par id croissant (les requêtes sans ORDER BY en dépendent).

CREATE TABLE Version (id INTEGER);
INSERT INTO Version VALUES (5);

CREATE TABLE Validation (State INTEGER);
INSERT INTO Validation VALUES (0);

CREATE TABLE Domaines (idDomaine INTEGER PRIMARY KEY, nomDomaine TEXT);
INSERT INTO Domaines VALUES
 (1, 'Cardiologie'), (2, 'Neurologie'), (3, 'Pneumologie'), (4, 'Traumatologie'),
 (5, 'Pédiatrie'), (6, 'Toxicologie'), (7, 'Infectiologie'), (8, 'Gastro-entérologie'),
 (9, 'Endocrinologie'), (10, 'Néphrologie'), (11, 'Psychiatrie'), (12, 'Gynécologie'),
 (13, 'Ophtalmologie'), (14, 'ORL'), (15, 'Dermatologie'), (16, 'Hématologie');

-- Sections : auteur, definition, iao, medical, orientation (NULL = onglet désactivé).
CREATE TABLE Protocoles (idProtocole INTEGER PRIMARY KEY, nomProtocole TEXT, auteur TEXT,
 definition TEXT, iao TEXT, medical TEXT, orientation TEXT);
INSERT INTO Protocoles VALUES
 (1, 'Arrêt cardiaque', '<p>Auteur : Dr A.</p>', '<p>Arrêt circulatoire.</p>', '<p>Alerter, masser.</p>', '<p>RCP et défibrillation.</p>', '<p>Réanimation.</p>'),
 (2, 'Douleur thoracique aiguë', '<p>Auteur : Dr B.</p>', '<p>Douleur du thorax.</p>', NULL, '<p>ECG en moins de 10 min.</p>', '<p>Cardiologie.</p>'),
 (3, 'Oedème aigu du poumon', '<p>Auteur : Dr C.</p>', NULL, '<p>Position assise.</p>', '<p>Diurétique.</p>', NULL),
 (4, 'Accident vasculaire cérébral', '<p>Auteur : Dr D.</p>', '<p>Déficit brutal.</p>', '<p>Heure de début.</p>', '<p>Imagerie urgente.</p>', '<p>Unité neurovasculaire.</p>'),
 (5, 'Crise convulsive', '<p>Auteur : Dr E.</p>', '<p>Crise tonico-clonique.</p>', '<p>Protéger.</p>', '<p>Benzodiazépine.</p>', NULL),
 (6, 'Crise d''asthme', '<p>Auteur : Dr F.</p>', '<p>Bronchospasme.</p>', '<p>Débit de pointe.</p>', '<p>Bronchodilatateurs.</p>', '<p>Retour à domicile.</p>'),
 (7, 'Entorse de cheville', '<p>Auteur : Dr G.</p>', '<p>Lésion ligamentaire.</p>', '<p>Glace.</p>', '<p>Règles d''Ottawa.</p>', '<p>Consultation.</p>'),
 (8, 'Fièvre du nourrisson', '<p>Auteur : Dr H.</p>', '<p>Fièvre avant 3 mois.</p>', '<p>Température.</p>', '<p>Bilan infectieux.</p>', '<p>Pédiatrie.</p>'),
 (9, 'Intoxication au paracétamol', '<p>Auteur : Dr I.</p>', '<p>Surdosage.</p>', '<p>Heure de prise.</p>', '<p>N-acétylcystéine.</p>', '<p>Surveillance.</p>'),
 (10, 'Sepsis grave', '<p>Auteur : Dr J.</p>', '<p>Infection grave.</p>', '<p>Lactates.</p>', '<p>Antibiotiques.</p>', '<p>Réanimation.</p>'),
 (11, 'Hémorragie digestive', '<p>Auteur : Dr K.</p>', '<p>Saignement digestif.</p>', '<p>Hémoglobine.</p>', '<p>Endoscopie.</p>', '<p>Gastro-entérologie.</p>'),
 (12, 'Acidocétose diabétique', '<p>Auteur : Dr L.</p>', '<p>Cétose.</p>', '<p>Glycémie.</p>', '<p>Insuline.</p>', '<p>Hospitalisation.</p>'),
 (13, 'Colique néphrétique', '<p>Auteur : Dr M.</p>', '<p>Douleur lombaire.</p>', '<p>Bandelette.</p>', '<p>Antalgiques.</p>', '<p>Urologie.</p>'),
 (14, 'Agitation aiguë', '<p>Auteur : Dr N.</p>', '<p>Agitation.</p>', '<p>Sécurité.</p>', '<p>Sédation.</p>', '<p>Psychiatrie.</p>'),
 (15, 'Grossesse extra-utérine', '<p>Auteur : Dr O.</p>', '<p>Grossesse ectopique.</p>', '<p>Test de grossesse.</p>', '<p>Échographie.</p>', '<p>Gynécologie.</p>'),
 (16, 'Oeil rouge', '<p>Auteur : Dr P.</p>', '<p>Rougeur oculaire.</p>', '<p>Acuité visuelle.</p>', '<p>Examen à la lampe.</p>', '<p>Ophtalmologie.</p>'),
 (17, 'Epistaxis', '<p>Auteur : Dr Q.</p>', '<p>Saignement nasal.</p>', '<p>Compression.</p>', '<p>Méchage.</p>', '<p>ORL.</p>'),
 (18, 'Urticaire aiguë', '<p>Auteur : Dr R.</p>', '<p>Éruption.</p>', '<p>Signes de gravité.</p>', '<p>Antihistaminique.</p>', '<p>Retour à domicile.</p>'),
 (19, 'Anémie aiguë', '<p>Auteur : Dr S.</p>', '<p>Hémoglobine basse.</p>', '<p>Pouls.</p>', '<p>Transfusion.</p>', '<p>Hématologie.</p>');

CREATE TABLE DomainesProtocoles (idDomaine INTEGER, idProtocole INTEGER);
INSERT INTO DomainesProtocoles VALUES
 (1, 1), (1, 2), (1, 3), (2, 4), (2, 5), (3, 6), (4, 7), (5, 8), (6, 9), (7, 10),
 (8, 11), (9, 12), (10, 13), (11, 14), (12, 15), (13, 16), (14, 17), (15, 18), (16, 19);

CREATE TABLE Fiches (idFiche INTEGER PRIMARY KEY, titreFiche TEXT);
INSERT INTO Fiches VALUES
 (1, 'Pose de voie veineuse'), (2, 'Sondage urinaire'), (3, 'Ponction lombaire'),
 (4, 'Gaz du sang artériel'), (5, 'Intubation orotrachéale'), (6, 'Drainage thoracique'),
 (7, 'Suture cutanée'), (8, 'Plâtre de cheville'), (9, 'Sonde gastrique'),
 (10, 'Massage cardiaque externe'), (11, 'Ventilation non invasive'), (12, 'Pose de garrot'),
 (13, 'Réduction de luxation'), (14, 'Méchage nasal'), (15, 'Enregistrement ECG');

CREATE TABLE Scores (idScore INTEGER PRIMARY KEY, titreScore TEXT);
INSERT INTO Scores VALUES
 (1, 'Score de Glasgow'), (2, 'Score de Wells'), (3, 'Score de Genève'), (4, 'Score NIHSS'),
 (5, 'Score qSOFA'), (6, 'Score CURB-65'), (7, 'Score de Ransom'), (8, 'Score de Blatchford'),
 (9, 'Score CHA2DS2-VASc'), (10, 'Score HAS-BLED'), (11, 'Score de Silverman'),
 (12, 'Score d''Apgar');

-- protocole : texte affiché en titre de l'écran de la formule.
CREATE TABLE Formules (id INTEGER PRIMARY KEY, title TEXT, protocole TEXT);
INSERT INTO Formules VALUES
 (1, 'Osmolarité plasmatique', 'Osmolarité plasmatique'),
 (2, 'Clairance de la créatinine', 'Clairance de la créatinine'),
 (3, 'Trou anionique', 'Trou anionique'),
 (4, 'Natrémie corrigée', 'Natrémie corrigée'),
 (5, 'Calcémie corrigée', 'Calcémie corrigée'),
 (6, 'Indice de masse corporelle', 'Indice de masse corporelle'),
 (7, 'Déficit en eau libre', 'Déficit en eau libre'),
 (8, 'Pression artérielle moyenne', 'Pression artérielle moyenne'),
 (9, 'Surface corporelle', 'Surface corporelle');

CREATE TABLE ProtocolesFiches (idProtocole INTEGER, idFiche INTEGER);
INSERT INTO ProtocolesFiches VALUES (1, 10), (1, 15), (2, 15), (6, 11);

CREATE TABLE ProtocolesScores (idProtocole INTEGER, idScore INTEGER);
INSERT INTO ProtocolesScores VALUES (1, 1), (2, 2), (4, 4), (10, 5);

CREATE TABLE ProtocolesFormules (idProtocole INTEGER, idFormule INTEGER);
INSERT INTO ProtocolesFormules VALUES (1, 8), (10, 8), (12, 3);

CREATE TABLE ProtocolesProtocoles (idProtocoleOuvert INTEGER, idProtocoleRef INTEGER);
INSERT INTO ProtocolesProtocoles VALUES (1, 2), (2, 1), (3, 1), (10, 9);

-- Index de la recherche : type P (id = idProtocole), F (id = idFiche - 1, l'écran ajoute 1),
-- S (id = idScore).
CREATE TABLE Recherche (id INTEGER, nom TEXT, type TEXT);
INSERT INTO Recherche (id, nom, type)
 SELECT id, nom, type FROM (
  SELECT idProtocole AS id, nomProtocole AS nom, 'P' AS type FROM Protocoles
  UNION ALL SELECT idFiche - 1, titreFiche, 'F' FROM Fiches
  UNION ALL SELECT idScore, titreScore, 'S' FROM Scores)
 ORDER BY nom;

-- Annuaire : catégories de garde (0 à 3, liées à -1), statuts liés à leur catégorie,
-- spécialités médicales liées à -2.
CREATE TABLE NumerosDeGarde (id INTEGER PRIMARY KEY, title TEXT, specialiteLinked INTEGER, ordre INTEGER);
INSERT INTO NumerosDeGarde VALUES
 (0, 'Urgences', -1, 0), (1, 'Réanimation', -1, 1), (2, 'Imagerie', -1, 2), (3, 'Laboratoire', -1, 3),
 (10, 'Interne', 0, 10), (11, 'Senior', 0, 11), (12, 'Interne', 1, 12), (13, 'Senior', 1, 13),
 (14, 'Interne', 2, 14), (15, 'Senior', 2, 15), (16, 'Interne', 3, 16), (17, 'Senior', 3, 17),
 (20, 'Cardiologie', -2, 20), (21, 'Neurologie', -2, 21), (22, 'Pneumologie', -2, 22);

-- specialite : libellé de la catégorie ; statut : titre du statut ; idStatut : id du statut ;
-- bip -1 = pas de bip. Les trois tables *Data, propres à l'utilisateur, sont livrées vides.
CREATE TABLE NumerosDeGardeData (id INTEGER PRIMARY KEY, specialite TEXT, nom TEXT, statut TEXT,
 telephone TEXT, bip INTEGER, idStatut INTEGER);

-- specialite : id de la spécialité (NumerosDeGarde, liée à -2).
CREATE TABLE SpecialiteMedicaleData (id INTEGER PRIMARY KEY, specialite INTEGER, nom TEXT,
 statut TEXT, telephone TEXT, bip INTEGER);

-- specialite : service ; hopital : établissement.
CREATE TABLE AvisExterieursData (id INTEGER PRIMARY KEY, specialite TEXT, nom TEXT, hopital TEXT,
 telephone TEXT);

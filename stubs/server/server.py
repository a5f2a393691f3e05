#!/usr/bin/env python3
"""Stand-in for the app's PHP server (genieeleveapi/), which can't be had here.

Only the endpoints the app calls, doing their work on an in-memory state seeded from data.json
beside this file. Contest dates in the data may be "+N" or "-N": N days from today.
usage: python3 stubs/server/server.py [--port 8080]   (serves http://127.0.0.1:PORT/genieeleveapi/)
"""
import argparse, datetime, email.parser, email.policy, itertools, json, os, re, secrets, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PREFIX = '/genieeleveapi/'
lock = threading.Lock()
ids = itertools.count(1)


def load():
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8') as f:
        data = json.load(f)
    today = datetime.date.today()
    for c in data['concours']:
        if re.fullmatch(r'[+-]\d+', c['DATECONCOURS']):
            c['DATECONCOURS'] = str(today + datetime.timedelta(days=int(c['DATECONCOURS'])))
    data.update(photos={}, tokens={}, entries=[], answers=[], incidents=[])
    return data


DATA = load()


def contest(contest_id):
    return next((c for c in DATA['concours'] if c['IDCONCOURS'] == contest_id), None)


def student(student_id):
    return next((s for s in DATA['students'] if s['idcompte'] == student_id), None)


def bounds(c):
    day = datetime.date.fromisoformat(c['DATECONCOURS'])
    start = datetime.datetime.combine(day, datetime.time.fromisoformat(c['HEUREDEBUT']))
    end = datetime.datetime.combine(day, datetime.time.fromisoformat(c['HEUREFIN']))
    return start, end


def state(c):
    """A_VENIR, EN_COURS or TERMINE by the clock."""
    start, end = bounds(c)
    now = datetime.datetime.now()
    return 'A_VENIR' if now < start else 'EN_COURS' if now <= end else 'TERMINE'


def amount(text):
    try:
        return float(str(text).replace('HTG', '').replace(' ', '').replace(',', '.'))
    except ValueError:
        return 0.0


def coupon(number, date):
    return next((c for c in DATA['coupons'] if c['numeroCoupon'].upper() == str(number).strip().upper()
                 and c['dateImpression'] == str(date).strip()), None)


def photo_url(student_id, base):
    return f'{base}photos/{student_id}.jpg' if student_id in DATA['photos'] else None


def public_student(s, base):
    record = {k: s.get(k) for k in ('idcompte', 'nom', 'prenom', 'sexe', 'username', 'classe', 'telephone',
                                    'adresse', 'ecole', 'adresseecole', 'phoneecole')}
    return record | {'photo': photo_url(s['idcompte'], base)}


def version(q, body, base):
    return DATA['version']


def register(q, body, base):
    fields = ['nom', 'prenom', 'sexe', 'dateNaissance', 'lieuNaissance', 'departement', 'commune', 'adresse',
              'telephone', 'ecole', 'adresseecole', 'phoneecole', 'parent', 'phoneparent', 'classe', 'pin',
              'appareil', 'termes']
    missing = [f for f in fields if not str(body.get(f, '')).strip()]
    if missing:
        return {'ok': False, 'message': f'Champ manquant : {missing[0]}'}
    if body['termes'] != '1':
        return {'ok': False, 'message': 'Les termes et conditions doivent être acceptés.'}
    if not re.fullmatch(r'[A-Za-z0-9]{10}', body['pin']):
        return {'ok': False, 'message': 'Le PIN doit contenir 10 lettres ou chiffres.'}
    if any(s['pin'] == body['pin'] and s['classe'] == body['classe'] for s in DATA['students']):
        return {'ok': False, 'message': 'Ce PIN est déjà utilisé dans cette classe.'}
    if not body.get('photo'):
        return {'ok': False, 'message': 'La photo est obligatoire.'}
    new_id = f'E{len(DATA["students"]) + 1}'
    DATA['photos'][new_id] = body['photo']
    DATA['students'].append({
        'idcompte': new_id, 'pin': body['pin'], 'nom': body['nom'], 'prenom': body['prenom'],
        'sexe': body['sexe'], 'username': f'{body["prenom"]}.{body["nom"]}'.lower(), 'classe': body['classe'],
        'telephone': body['telephone'], 'adresse': body['adresse'], 'ecole': body['ecole'],
        'adresseecole': body['adresseecole'], 'phoneecole': body['phoneecole']})
    return {'ok': True, 'message': 'Compte créé.'}


def login_pin(q, body, base):
    s = next((s for s in DATA['students'] if s['pin'] == body.get('pin') and s['classe'] == body.get('classe')), None)
    if s is None:
        return {'ok': False, 'message': 'PIN ou classe incorrect'}
    token = secrets.token_hex(16)
    DATA['tokens'][token] = s['idcompte']
    return {'ok': True, 'message': 'Connexion réussie.', 'accessToken': token, 'student': public_student(s, base)}


def student_face(q, body, base):
    url = photo_url(q.get('idcompte', ''), base)
    if url is None:
        return {'ok': False, 'photoUrl': None, 'message': "Photo d'inscription introuvable."}
    return {'ok': True, 'photoUrl': url, 'message': None}


def check_coupon(body):
    c = coupon(body.get('NumeroCoupon', ''), body.get('DateImpression', ''))
    if c is None:
        return None, {'ok': False, 'message': "Coupon introuvable ou date d'impression incorrecte."}
    if c['student']:
        return None, {'ok': True, 'message': 'Ce coupon est déjà lié à un compte.', 'deja_lie': True}
    return c, None


def verify_coupon(q, body, base):
    c, refusal = check_coupon(body)
    return refusal or {'ok': True, 'message': f'Coupon valide : {c["montant"]} HTG.', 'deja_lie': False}


def add_coupon(q, body, base):
    c, refusal = check_coupon(body)
    if refusal:
        return {'ok': False, 'message': refusal['message']}
    if student(body.get('CodeEleve')) is None:
        return {'ok': False, 'message': 'Élève introuvable.'}
    c['student'] = body['CodeEleve']
    return {'ok': True, 'message': 'Coupon ajouté.', 'montant': c['montant']}


def coupons_of(q, body, base):
    return {'ok': True, 'coupons': [{k: c[k] for k in ('numeroCoupon', 'montant', 'dateImpression', 'couponsemi', 'etat')}
                                    for c in DATA['coupons'] if c['student'] == q.get('codeeleve') and c['etat'] == '0']}


def contests(q, body, base):
    return {'ok': True, 'concours': [c for c in DATA['concours'] if c['SALLEDECLASSE'] == q.get('classe')]}


def schedule(q, body, base):
    rows = []
    for c in DATA['concours']:
        if c['SALLEDECLASSE'] == q.get('classe'):
            start, end = bounds(c)
            rows.append({k: c[k] for k in ('IDCONCOURS', 'MATIERES', 'SALLEDECLASSE', 'DATECONCOURS', 'HEUREDEBUT', 'HEUREFIN')}
                        | {'DURREE': str(int((end - start).total_seconds() // 60)), 'ETAT': state(c)})
    return {'ok': True, 'concours': rows}


def winners(q, body, base):
    of_class = {c['IDCONCOURS'] for c in DATA['concours'] if c['SALLEDECLASSE'] == q.get('classe')}
    return {'ok': True, 'gagnants': [g for g in DATA['gagnants'] if g['IDCONCOURS'] in of_class]}


def messages(q, body, base):
    return {'ok': True, 'messages': [m for m in DATA['messages'] if m['Concerner'] in (q.get('classe'), 'TOUS')]}


def enter_contest(q, body, base):
    c, s = contest(body.get('contestId')), student(body.get('studentId'))
    if c is None or s is None:
        return {'ok': False, 'message': 'Concours ou élève introuvable.'}
    paid = next((p for p in DATA['coupons'] if p['numeroCoupon'] == body.get('couponCode')), None)
    if paid is None or paid['student'] != s['idcompte'] or paid['etat'] != '0':
        return {'ok': False, 'message': "Ce coupon n'est pas disponible pour cet élève."}
    if amount(paid['montant']) < amount(c['PRIXCOUPON']):
        return {'ok': False, 'message': f'Le coupon doit valoir au moins {c["PRIXCOUPON"]} HTG.'}
    if any(e['contestId'] == c['IDCONCOURS'] and e['studentId'] == s['idcompte'] for e in DATA['entries']):
        return {'ok': False, 'message': 'Vous êtes déjà inscrit à ce concours.'}
    paid['etat'] = '1'
    DATA['entries'].append({'contestId': c['IDCONCOURS'], 'studentId': s['idcompte'], 'statut': 'INSCRIT',
                            'participation': None})
    return {'ok': True, 'message': 'Inscription au concours réussie.'}


def entries_of(q, body, base):
    rows, now = [], datetime.datetime.now()
    for e in DATA['entries']:
        if e['studentId'] == q.get('studentId'):
            c = contest(e['contestId'])
            start, end = bounds(c)
            rows.append({'contestId': c['IDCONCOURS'], 'matiere': c['MATIERES'], 'description': c['DESCRIPTION'],
                         'dateConcours': c['DATECONCOURS'], 'heureDebut': c['HEUREDEBUT'], 'heureFin': c['HEUREFIN'],
                         'statut': e['statut'], 'etatTemps': state(c),
                         'secondesRestantes': max(0, int((end - now).total_seconds())),
                         'secondesAvantDebut': max(0, int((start - now).total_seconds()))})
    return {'ok': True, 'concours': rows}


def entry_of(participation):
    return next((e for e in DATA['entries'] if str(e['participation']) == str(participation)), None)


def start_contest(q, body, base):
    e = next((e for e in DATA['entries'] if e['contestId'] == body.get('idconcours')
              and e['studentId'] == body.get('idcompte')), None)
    if e is None:
        return {'ok': False, 'id_participation': None, 'message': "Vous n'êtes pas inscrit à ce concours."}
    if body.get('identite_validee') != '1':
        return {'ok': False, 'id_participation': None, 'message': 'Identité non validée.'}
    if e['statut'] == 'TERMINE' or state(contest(e['contestId'])) != 'EN_COURS':
        return {'ok': False, 'id_participation': None, 'message': "Ce concours n'est pas en cours."}
    if e['participation'] is None:
        e.update(participation=next(ids), statut='EN_COURS', score_identite=body.get('score_identite'))
    return {'ok': True, 'id_participation': e['participation'], 'message': 'Participation démarrée.'}


def questions(q, body, base):
    return {'ok': True, 'questions': [{k: v for k, v in item.items() if k != 'bonne_reponse'}
                                      for item in DATA['questions'].get(q.get('idconcours'), [])]}


def save_answer(q, body, base):
    e = entry_of(body.get('id_participation'))
    if e is None or e['statut'] != 'EN_COURS' or state(contest(e['contestId'])) != 'EN_COURS':
        return {'ok': False, 'message': "Cette participation n'est pas en cours."}
    item = next((x for x in DATA['questions'].get(e['contestId'], []) if x['id_question'] == body.get('idquestion')), None)
    if item is None:
        return {'ok': False, 'message': 'Question introuvable.'}
    given = body.get('choix') if item['choix'] else body.get('reponse_texte', '')
    DATA['answers'] = [a for a in DATA['answers'] if (a['participation'], a['question']) != (e['participation'], item['id_question'])]
    DATA['answers'].append({'participation': e['participation'], 'question': item['id_question'],
                            'correct': str(given).strip().lower() == item['bonne_reponse'].lower()})
    return {'ok': True, 'message': 'Réponse enregistrée.'}


def save_incident(q, body, base):
    if entry_of(body.get('id_participation')) is None:
        return {'ok': False, 'message': 'Participation introuvable.'}
    incident_id = len(DATA['incidents']) + 1
    DATA['incidents'].append({'id': incident_id, **body})
    return {'ok': True, 'message': 'Incident enregistré.', 'id_incident': incident_id}


def finish_contest(q, body, base):
    e = entry_of(body.get('id_participation'))
    if e is None:
        return {'ok': False, 'message': 'Participation introuvable.'}
    given = [a for a in DATA['answers'] if a['participation'] == e['participation']]
    right = sum(a['correct'] for a in given)
    total = len(DATA['questions'].get(e['contestId'], []))
    e['statut'] = 'TERMINE'
    return {'ok': True, 'id_participation': e['participation'], 'nombre_reponses': len(given),
            'nombre_correctes': right, 'score_total': float(right), 'score_maximum': float(total),
            'pourcentage': round(100.0 * right / total, 2) if total else 0.0, 'message': 'Participation terminée.'}


ROUTES = {
    ('GET', 'app/version_telephone.php'): version,
    ('POST', 'auth/register_phone.php'): register,
    ('POST', 'auth/login_pin.php'): login_pin,
    ('GET', 'utils/get_student_face.php'): student_face,
    ('POST', 'utils/verifier_coupon.php'): verify_coupon,
    ('POST', 'utils/add_coupon_student.php'): add_coupon,
    ('GET', 'utils/get_coupons_eleve_android.php'): coupons_of,
    ('GET', 'utils/get_concours.php'): contests,
    ('GET', 'utils/get_horaire_concours.php'): schedule,
    ('GET', 'utils/get_gagnantconcours.php'): winners,
    ('GET', 'utils/get_messages.php'): messages,
    ('POST', 'utils/add_concours_participation_android.php'): enter_contest,
    ('GET', 'utils/get_concours_participation_eleve.php'): entries_of,
    ('POST', 'concours/demarrer_participation.php'): start_contest,
    ('GET', 'utils/get_questions_concours.php'): questions,
    ('POST', 'concours/enregistrer_reponse.php'): save_answer,
    ('POST', 'concours/enregistrer_incident.php'): save_incident,
    ('POST', 'concours/terminer_participation.php'): finish_contest,
}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, kind='application/json; charset=utf-8'):
        data = body if isinstance(body, bytes) else body.encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        kind = self.headers.get('Content-Type', '')
        if kind.startswith('application/json'):
            return json.loads(raw or b'{}')
        if kind.startswith('application/x-www-form-urlencoded'):
            return {k: v[0] for k, v in parse_qs(raw.decode('utf-8'), keep_blank_values=True).items()}
        if kind.startswith('multipart/form-data'):
            message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b'Content-Type: ' + kind.encode() + b'\r\n\r\n' + raw)
            return {part.get_param('name', header='content-disposition'):
                    part.get_payload(decode=True) if part.get_filename() else part.get_content().strip()
                    for part in message.iter_parts()}
        return {}

    def handle_request(self, method):
        url = urlparse(self.path)
        if not url.path.startswith(PREFIX):
            return self.reply(404, '{"ok":false,"message":"Introuvable"}')
        path = url.path[len(PREFIX):]
        base = f'http://{self.headers.get("Host")}{PREFIX}'
        with lock:
            if method == 'GET' and path == 'documents/termes_conditions.txt':
                return self.reply(200, DATA['terms'], 'text/plain; charset=utf-8')
            photo = re.fullmatch(r'photos/(\w+)\.jpg', path)
            if method == 'GET' and photo and photo.group(1) in DATA['photos']:
                return self.reply(200, DATA['photos'][photo.group(1)], 'image/jpeg')
            handler = ROUTES.get((method, path))
            if handler is None:
                return self.reply(404, '{"ok":false,"message":"Introuvable"}')
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            body = self.body() if method == 'POST' else {}
            self.reply(200, json.dumps(handler(query, body, base), ensure_ascii=False))

    def do_GET(self):
        self.handle_request('GET')

    def do_POST(self):
        self.handle_request('POST')


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=8080)
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print(f'serving http://127.0.0.1:{server.server_port}{PREFIX}', flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()

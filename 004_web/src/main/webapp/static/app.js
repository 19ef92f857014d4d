// Shared script of the JSP views: posts forms, fills list tables, deletes, fills parent pickers.
function $(i) { return document.getElementById(i); }
function esc(v) { return v == null ? '' : String(v).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
// Shows a Message {code, message} in #msg, or in an alert when the page has none.
function show(m) {
  var t = m.code + ' ' + (m.message || (m.code == '200' ? '成功' : ''));
  if ($('msg')) $('msg').textContent = t; else alert(t);
  return m;
}
// Fetches a URL and parses the JSON answer; anything else becomes {code: HTTP status, message: text}.
function req(u, o) {
  return fetch(u, o).then(function (r) {
    return r.text().then(function (t) {
      try { return JSON.parse(t); } catch (e) { return { code: String(r.status), message: t.replace(/<[^>]*>/g, ' ').replace(/\s+/g, ' ').trim().slice(0, 300) }; }
    });
  }, function (e) { return { code: 'ERR', message: e.message }; });
}
function post(u, body, type) { return req(u, { method: 'POST', body: body, headers: type ? { 'Content-Type': type } : {} }); }
function data(f) { return new URLSearchParams(new FormData(f)); }
// Form onsubmit: posts the form url-encoded to its action and shows the Message.
function save(f) { post(f.action, data(f)).then(show); return false; }

// List screen: filter form #q, table #g, pager #pg. cols/acts are "key:label,..."; an action key
// starting with "!" is posted (answer shown, list reloaded), any other is a link to url/key/sysId.
var G;
function sp(s) { return s.split(',').filter(String).map(function (x) { return x.split(':'); }); }
function grid(u, cols, acts) {
  G = { u: u, c: sp(cols), a: sp(acts), p: 1, t: 1 };
  $('q').onsubmit = function () { load(1); return false; };
  $('g').onclick = function (e) { var b = e.target.dataset.u; if (b && confirm(e.target.textContent + '?')) act(b); };
  load(1);
}
function load(p) {
  var f = $('q'), ck = !!$('del');
  f.elements['paging.currentPage'].value = p;
  post(G.u, data(f)).then(function (d) {
    if (!d.rows) return show(d);
    G.p = d.page; G.t = d.total;
    var h = '<tr>' + (ck ? '<th></th>' : '') + G.c.map(function (c) { return '<th>' + esc(c[1]) + '</th>'; }).join('') + '<th></th></tr>';
    d.rows.forEach(function (r) {
      h += '<tr>' + (ck ? '<td><input type="checkbox" value="' + esc(r.sysId) + '"></td>' : '') +
        G.c.map(function (c) { return '<td>' + esc(r[c[0]]) + '</td>'; }).join('') + '<td>' +
        G.a.map(function (a) {
          var k = a[0].replace('!', ''), u = esc(G.u + '/' + k + '/' + encodeURIComponent(r.sysId));
          return k != a[0] ? '<button data-u="' + u + '">' + esc(a[1]) + '</button>' : '<a href="' + u + '">' + esc(a[1]) + '</a>';
        }).join(' ') + '</td></tr>';
    });
    $('g').innerHTML = h;
    $('pg').textContent = d.page + '/' + d.total + ' (' + d.records + ')';
  });
}
function go(d) { var p = G.p + d; if (p >= 1 && p <= G.t) load(p); }
function act(u) { post(u).then(function (m) { show(m); load(G.p); }); }
function del() {
  var ids = [].map.call(document.querySelectorAll('#g input:checked'), function (x) { return encodeURIComponent(x.value); });
  if (ids.length && confirm('删除 ' + ids.length + ' 条?')) act(G.u + '/delete/' + ids.join(','));
}
// Opens url+path with the filter form as query string (export, edit many).
function to(path) { location = G.u + path + '?' + data($('q')); }

// Parent picker: <select data-src="url?sysId=" data-v="current">, filled from Ztree JSON [{id,pId,name}].
function tree(s) {
  var id = s.form.elements.sysId, v = s.dataset.v || '/';
  req(s.dataset.src + (id ? encodeURIComponent(id.value) : '')).then(function (l) {
    if (!Array.isArray(l)) return show(l);
    s.add(new Option('/', '/'));
    l.sort(function (a, b) { return a.id < b.id ? -1 : 1; }).forEach(function (n) {
      s.add(new Option(new Array(n.id.split('/').length - 2).join('\u3000') + n.name, n.id));
    });
    s.value = v;
    if (s.value != v) s.add(new Option(v, v, true, true));
  });
}
document.addEventListener('DOMContentLoaded', function () { [].forEach.call(document.querySelectorAll('select[data-src]'), tree); });

// Edit many (msg/queryMore): rows of textarea#data JSON in table #m, buttons #add and #save.
function more(u, keys) {
  var src = JSON.parse($('data').value || '[]'), gone = [], t = $('m');
  function row(o, i) {
    var tr = t.insertRow(), b = document.createElement('button');
    tr.i = i;
    keys.forEach(function (k) { tr.insertCell().innerHTML = '<input name="' + k + '" value="' + esc(o[k]) + '">'; });
    b.textContent = '删除';
    b.onclick = function () { if (i != null) gone.push(src[i].sysId); tr.remove(); };
    tr.insertCell().appendChild(b);
  }
  src.forEach(row);
  $('add').onclick = function () { row({}); };
  $('save').onclick = function () {
    var d = { addList: [], updateList: [], deleList: gone };
    [].slice.call(t.rows, 1).forEach(function (tr) {
      var o = src[tr.i] || {}, v = {}, ch = false;
      keys.forEach(function (k) { v[k] = tr.querySelector('[name=' + k + ']').value; ch = ch || v[k] !== (o[k] == null ? '' : String(o[k])); });
      if (!ch) return;
      if (tr.i != null) d.updateList.push(Object.assign({}, o, v)); else d.addList.push(v);
    });
    post(u, JSON.stringify(d), 'application/json').then(function (m) {
      if (m.code != '200') return show(m);
      alert('200 成功'); location.reload();
    });
  };
}

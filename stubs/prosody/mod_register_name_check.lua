-- The username check of the IM SDK's fork of the server, which Debian's prosody lacks:
-- ConnectionManager.checkUserName sends a registration query (type get) naming the user in
-- <registname/>. A name that has an account hears not-allowed; any other query goes on to
-- prosody's in-band registration, which answers with its form.
local st = require "util.stanza";
local nodeprep = require "util.encodings".stringprep.nodeprep;
local user_exists = require "core.usermanager".user_exists;

module:hook("stanza/iq/jabber:iq:register:query", function(event)
	local origin, stanza = event.origin, event.stanza;
	local name = stanza.attr.type == "get" and stanza.tags[1]:get_child_text("registname");
	name = name and nodeprep(name);
	if name and user_exists(name, module.host) then
		origin.send(st.error_reply(stanza, "cancel", "not-allowed"));
		return true;
	end
end, 10);

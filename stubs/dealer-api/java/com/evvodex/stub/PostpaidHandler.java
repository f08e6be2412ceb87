/*
 * Stub backend: postpaid plans, a customer's postpaid and prepaid lines, postpaid SIM registration
 * (principal and supplementary lines), switching a prepaid number to postpaid, bill accounts and
 * history, bill payment and sharing. State: "postpaidPlans", "postpaidAccounts" (owner, lines, bills),
 * "prepaidLines" (msisdn, idNumber, active), "postpaidSims" (simNumber, dealerId, msisdn, status).
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

class PostpaidHandler {

    /** ID numbers are letters and digits only (MyKad without dashes, passport numbers). */
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9]+");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private final DealerApi api;

    PostpaidHandler(DealerApi api) {
        this.api = api;

        // SIM checks of the registration screens: the dealer owning the SIM, the number it carries.
        api.route("GET", "/api/dealer/checkDealerID/simNumber/([0-9]+)", call -> {
            JsonObject dealer = call.dealer();
            JsonObject sim = sim(call.path.group(1));
            if (sim == null) throw new DealerApi.Failure("400", "api.failed.to.get.dealer.id.with.sim");
            if (!sim.get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) {
                throw new DealerApi.Failure("400", "api.dealer.id.not.matched");
            }
            return DealerApi.ok();
        });
        // Registration counts of a customer (the ID comes URL-encoded twice).
        api.route("GET", "/api/selfReg/simRegCount/(.+)", call -> {
            call.dealer();
            String id = java.net.URLDecoder.decode(java.net.URLDecoder.decode(call.path.group(1), "UTF-8"), "UTF-8");
            int prepaid = 0;
            for (JsonElement e : array("prepaidLines")) {
                if (e.getAsJsonObject().get("idNumber").getAsString().equalsIgnoreCase(id)) prepaid++;
            }
            JsonObject account = accountOf(id);
            int postpaid = account == null ? 0 : account.getAsJsonArray("lines").size();
            JsonObject reply = DealerApi.ok();
            reply.addProperty("simRegCount", prepaid);
            reply.addProperty("canRegister", prepaid < 5);
            reply.addProperty("postpaidCount", postpaid);
            reply.addProperty("canRegisterPostpaid", postpaid < 5);
            reply.addProperty("prepaidRegAllowed", Math.max(0, 5 - prepaid));
            reply.addProperty("postpaidRegAllowed", Math.max(0, 5 - postpaid));
            return reply;
        });

        api.route("GET", "/api/dealer/postpaid/plan", call -> {
            call.dealer();
            boolean foreigner = "true".equalsIgnoreCase(call.query.get("isForeigner"));
            JsonArray list = new JsonArray();
            for (JsonElement e : array("postpaidPlans")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("enabled").getAsBoolean() && (foreigner || !plan.get("foreignerPlan").getAsBoolean())) {
                    list.add(plan);
                }
            }
            JsonObject reply = DealerApi.ok();
            reply.add("postpaidPlanList", list);
            return reply;
        });

        // A customer's principal lines by ID number, each with its supplementary lines and limit.
        api.route("GET", "/api/dealer/postpaid/postpaidMsisdnList/([^/]+)", call -> {
            call.dealer();
            String idNumber = call.path.group(1);
            if (!ID.matcher(idNumber).matches()) throw new DealerApi.Failure("400", "api.invalid.id.number");
            JsonArray principals = new JsonArray();
            for (JsonElement e : array("postpaidAccounts")) {
                JsonObject account = e.getAsJsonObject();
                if (!idNumber.equalsIgnoreCase(account.get("idNumber").getAsString())) continue;
                for (JsonElement l : account.getAsJsonArray("lines")) {
                    JsonObject line = l.getAsJsonObject();
                    if (!line.get("principalLine").getAsBoolean()) continue;
                    JsonObject plan = plan(line.get("planId").getAsInt());
                    JsonObject p = new JsonObject();
                    p.addProperty("accountNumber", account.get("accountNumber").getAsString());
                    p.addProperty("msisdn", line.get("msisdn").getAsString());
                    p.addProperty("planName", plan.get("title").getAsString());
                    p.addProperty("maxSuppLine", plan.get("maxSuppLine").getAsInt());
                    p.add("supplementaryLine", supplementaryLines(account, line.get("msisdn").getAsString()));
                    principals.add(p);
                }
            }
            JsonObject reply = DealerApi.ok();
            reply.add("principleLineList", principals);
            return reply;
        });

        api.route("GET", "/api/dealer/postpaid/prepaidMsisdnList/([^/]+)", call -> {
            call.dealer();
            String idNumber = call.path.group(1);
            if (!ID.matcher(idNumber).matches()) throw new DealerApi.Failure("400", "api.invalid.id.number");
            JsonArray numbers = new JsonArray();
            for (JsonElement e : array("prepaidLines")) {
                JsonObject line = e.getAsJsonObject();
                if (idNumber.equalsIgnoreCase(line.get("idNumber").getAsString()) && line.get("active").getAsBoolean()) {
                    numbers.add(line.get("msisdn").getAsString());
                }
            }
            JsonObject reply = DealerApi.ok();
            reply.add("msisdnList", numbers);
            return reply;
        });

        api.route("POST", "/api/dealer/postpaid/simReg", call -> {
            JsonObject dealer = call.dealer();
            checkPassword(dealer, call.text("password"));
            String idNumber = call.text("idNumber");
            JsonArray mainLines = call.body.getAsJsonArray("postpaidMainlineList");
            if (mainLines == null || mainLines.size() == 0) throw new DealerApi.Failure("400", "api.postpaid.no.line");
            // Check everything before changing anything.
            JsonObject account = accountOf(idNumber);
            int newPrincipals = 0;
            for (JsonElement m : mainLines) {
                JsonObject main = m.getAsJsonObject();
                JsonObject existing = line(main.get("msisdn").getAsString());
                JsonArray subs = main.has("postpaidSublineList") ? main.getAsJsonArray("postpaidSublineList") : new JsonArray();
                int limit;
                int used;
                if (existing == null) {
                    newPrincipals++;
                    checkNewLine(dealer, main);
                    limit = plan(main.get("postpaidPlanId").getAsInt()).get("maxSuppLine").getAsInt();
                    used = 0;
                } else {
                    if (account == null || !existing.get("principalLine").getAsBoolean()
                            || !accountHasLine(account, existing)) {
                        throw new DealerApi.Failure("400", "api.postpaid.principal.not.found");
                    }
                    limit = plan(existing.get("planId").getAsInt()).get("maxSuppLine").getAsInt();
                    used = supplementaryLines(account, existing.get("msisdn").getAsString()).size();
                }
                if (used + subs.size() > limit) throw new DealerApi.Failure("400", "api.postpaid.max.supplementary.line");
                for (JsonElement s : subs) checkNewLine(dealer, s.getAsJsonObject());
            }
            if (principalCount(idNumber) + newPrincipals > 5) throw new DealerApi.Failure("400", "api.postpaid.max.line");

            synchronized (api.state) {
                if (account == null) {
                    account = new JsonObject();
                    account.addProperty("accountNumber", "ACC" + (100001 + array("postpaidAccounts").size()));
                    account.addProperty("idNumber", idNumber);
                    account.addProperty("accountOwnerName", (call.text("firstName") + " " + call.text("lastName")).trim());
                    account.addProperty("accountOwnerEmail", call.text("emailAddr"));
                    account.add("lines", new JsonArray());
                    account.add("billHistory", new JsonArray());
                    array("postpaidAccounts").add(account);
                }
                JsonArray results = new JsonArray();
                for (JsonElement m : mainLines) {
                    JsonObject main = m.getAsJsonObject();
                    String principal = main.get("msisdn").getAsString();
                    if (line(principal) == null) results.add(addLine(dealer, account, main, true, null, call.text("emailAddr")));
                    if (main.has("postpaidSublineList")) {
                        for (JsonElement s : main.getAsJsonArray("postpaidSublineList")) {
                            results.add(addLine(dealer, account, s.getAsJsonObject(), false, principal, call.text("emailAddr")));
                        }
                    }
                }
                JsonObject reply = DealerApi.ok();
                reply.addProperty("overallStatus", "SUCCESS");
                reply.add("postpaidSimRegRespList", results);
                return reply;
            }
        });

        // Moves an active prepaid number of the customer to a postpaid plan; the dealer pays the
        // first charges (amount) from the e-reload balance.
        api.route("POST", "/api/dealer/postpaid/switch", call -> {
            JsonObject dealer = call.dealer();
            checkPassword(dealer, call.text("password"));
            String msisdn = call.text("msisdn");
            JsonObject prepaid = null;
            for (JsonElement e : array("prepaidLines")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("msisdn").getAsString().equals(msisdn) && l.get("idNumber").getAsString().equalsIgnoreCase(call.text("idNumber"))) prepaid = l;
            }
            if (prepaid == null || !prepaid.get("active").getAsBoolean()) throw new DealerApi.Failure("400", "api.prepaid.msisdn.is.not.active");
            JsonObject plan = plan(Integer.parseInt(call.text("postpaidPlanId")));
            if (!plan.get("allowPretoPost").getAsBoolean()) throw new DealerApi.Failure("400", "api.postpaid.plan.not.allowed");
            double amount = call.body.get("amount").getAsDouble();
            synchronized (api.state) {
                debit(dealer, amount);
                prepaid.addProperty("active", false);
                JsonObject account = accountOf(call.text("idNumber"));
                if (account == null) {
                    account = new JsonObject();
                    account.addProperty("accountNumber", "ACC" + (100001 + array("postpaidAccounts").size()));
                    account.addProperty("idNumber", call.text("idNumber"));
                    account.addProperty("accountOwnerName", call.text("fullName"));
                    account.addProperty("accountOwnerEmail", call.text("emailAddr"));
                    account.add("lines", new JsonArray());
                    account.add("billHistory", new JsonArray());
                    array("postpaidAccounts").add(account);
                }
                JsonObject line = new JsonObject();
                line.addProperty("msisdn", msisdn);
                line.addProperty("planId", plan.get("id").getAsInt());
                line.addProperty("principalLine", true);
                line.addProperty("overdueAmount", 0.0);
                line.addProperty("unbilledAmount", 0.0);
                line.addProperty("totalCreditLimit", plan.get("creditLimit").getAsDouble());
                account.getAsJsonArray("lines").add(line);
                JsonObject t = new JsonObject();
                t.addProperty("msisdn", msisdn);
                t.addProperty("postpaidPlanId", plan.get("id").getAsInt());
                t.addProperty("amount", amount);
                t.addProperty("status", "SUCCESS");
                api.record(dealer, "PRE_TO_POST", t);
                JsonObject reply = DealerApi.ok();
                reply.addProperty("emailAddr", call.text("emailAddr"));
                reply.addProperty("transDate", now());
                reply.addProperty("msisdn", msisdn);
                reply.addProperty("planType", "POSTPAID");
                reply.addProperty("planName", plan.get("title").getAsString());
                return reply;
            }
        });

        api.route("GET", "/api/dealer/postpaid/bill/account", call -> {
            call.dealer();
            JsonObject account = null;
            if (call.query.get("msisdn") != null) {
                JsonObject line = line(call.query.get("msisdn"));
                if (line != null) account = accountOfLine(line);
            } else if (call.query.get("idNumber") != null) {
                account = accountOf(call.query.get("idNumber"));
            }
            if (account == null) throw new DealerApi.Failure("400", "api.postpaid.account.not.found");
            JsonObject reply = DealerApi.ok();
            reply.addProperty("accountOwnerName", account.get("accountOwnerName").getAsString());
            reply.addProperty("accountNumber", account.get("accountNumber").getAsString());
            reply.add("accountOwnerEmail", account.get("accountOwnerEmail"));
            JsonArray details = new JsonArray();
            for (JsonElement l : account.getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("msisdn", line.get("msisdn").getAsString());
                d.addProperty("planName", plan(line.get("planId").getAsInt()).get("title").getAsString());
                // A supplementary line names its principal; a principal line has none.
                if (line.has("mainLineMsisdn")) d.addProperty("principalLine", line.get("mainLineMsisdn").getAsString());
                d.addProperty("overdueAmount", line.get("overdueAmount").getAsDouble());
                d.addProperty("unbilledAmount", line.get("unbilledAmount").getAsDouble());
                d.addProperty("totalCreditLimit", line.get("totalCreditLimit").getAsDouble());
                details.add(d);
            }
            reply.add("billDetailList", details);
            return reply;
        });

        api.route("GET", "/api/dealer/postpaid/bill/history/([^/]+)", call -> {
            call.dealer();
            JsonObject line = line(call.path.group(1));
            if (line == null) throw new DealerApi.Failure("400", "api.postpaid.account.not.found");
            JsonObject reply = DealerApi.ok();
            JsonArray history = new JsonArray();
            for (JsonElement b : accountOfLine(line).getAsJsonArray("billHistory")) {
                JsonObject bill = b.getAsJsonObject();
                if (!bill.has("msisdn") || bill.get("msisdn").getAsString().equals(call.path.group(1))) history.add(bill);
            }
            reply.add("billHistory", history);
            return reply;
        });

        // Pays a line's bill from the dealer's e-reload balance: the line's overdue amount is
        // cleared first, then its unbilled amount.
        api.route("POST", "/api/dealer/postpaid/payment", call -> {
            JsonObject dealer = call.dealer();
            checkPassword(dealer, call.text("password"));
            JsonObject line = line(call.text("msisdn"));
            if (line == null) throw new DealerApi.Failure("400", "api.postpaid.account.not.found");
            double amount = call.body.get("amount").getAsDouble();
            if (amount <= 0) throw new DealerApi.Failure("400", "api.invalid.amount");
            synchronized (api.state) {
                debit(dealer, amount);
                double overdue = line.get("overdueAmount").getAsDouble();
                double paidOverdue = Math.min(overdue, amount);
                line.addProperty("overdueAmount", round(overdue - paidOverdue));
                line.addProperty("unbilledAmount", round(line.get("unbilledAmount").getAsDouble() - (amount - paidOverdue)));
                JsonObject account = accountOfLine(line);
                JsonObject t = new JsonObject();
                t.addProperty("msisdn", call.text("msisdn"));
                t.addProperty("accountNumber", account.get("accountNumber").getAsString());
                t.addProperty("amount", amount);
                t.addProperty("status", "SUCCESS");
                JsonObject recorded = api.record(dealer, "POSTPAID_BILL", t);
                JsonObject reply = DealerApi.ok();
                reply.addProperty("accountNumber", account.get("accountNumber").getAsString());
                reply.addProperty("transactionTime", now());
                reply.addProperty("transactionId", "PB" + recorded.get("createdDate").getAsLong());
                reply.addProperty("amount", amount);
                return reply;
            }
        });

        api.route("POST", "/api/dealer/postpaid/bill/share", call -> {
            JsonObject dealer = call.dealer();
            String email = call.text("email");
            if (email == null || !EMAIL.matcher(email).matches()) throw new DealerApi.Failure("400", "api.invalid.email");
            String pdf = call.text("pdfFileUrl");
            boolean known = false;
            for (JsonElement a : array("postpaidAccounts")) {
                for (JsonElement b : a.getAsJsonObject().getAsJsonArray("billHistory")) {
                    JsonObject bill = b.getAsJsonObject();
                    if (pdf != null && (pdf.equals(bill.get("billSummaryPdf").getAsString()) || pdf.equals(bill.get("itemisedBillPdf").getAsString()))) known = true;
                }
            }
            if (!known) throw new DealerApi.Failure("400", "api.postpaid.bill.not.found");
            JsonObject t = new JsonObject();
            t.addProperty("email", email);
            t.addProperty("pdfFileUrl", pdf);
            api.record(dealer, "POSTPAID_BILL_SHARE", t);
            return DealerApi.ok();
        });
    }

    private JsonArray array(String key) {
        if (!api.state.has(key)) api.state.add(key, new JsonArray());
        return api.state.getAsJsonArray(key);
    }

    private JsonObject plan(int id) {
        for (JsonElement e : array("postpaidPlans")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new DealerApi.Failure("400", "api.postpaid.plan.not.found");
    }

    private JsonObject accountOf(String idNumber) {
        for (JsonElement e : array("postpaidAccounts")) {
            if (e.getAsJsonObject().get("idNumber").getAsString().equalsIgnoreCase(idNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject line(String msisdn) {
        for (JsonElement e : array("postpaidAccounts")) {
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return l.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject accountOfLine(JsonObject line) {
        for (JsonElement e : array("postpaidAccounts")) {
            if (accountHasLine(e.getAsJsonObject(), line)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean accountHasLine(JsonObject account, JsonObject line) {
        for (JsonElement l : account.getAsJsonArray("lines")) if (l == line) return true;
        return false;
    }

    private int principalCount(String idNumber) {
        JsonObject account = accountOf(idNumber);
        int n = 0;
        if (account != null) {
            for (JsonElement l : account.getAsJsonArray("lines")) if (l.getAsJsonObject().get("principalLine").getAsBoolean()) n++;
        }
        return n;
    }

    private JsonArray supplementaryLines(JsonObject account, String principal) {
        JsonArray subs = new JsonArray();
        for (JsonElement l : account.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            if (line.has("mainLineMsisdn") && principal.equals(line.get("mainLineMsisdn").getAsString())) {
                JsonObject plan = plan(line.get("planId").getAsInt());
                JsonObject s = new JsonObject();
                s.addProperty("msisdn", line.get("msisdn").getAsString());
                s.addProperty("planName", plan.get("title").getAsString());
                s.addProperty("planPrice", String.valueOf(plan.get("price").getAsDouble()));
                subs.add(s);
            }
        }
        return subs;
    }

    private JsonObject sim(String simNumber) {
        for (JsonElement e : array("postpaidSims")) {
            if (e.getAsJsonObject().get("simNumber").getAsString().equals(simNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new line's SIM must be in this dealer's stock, its number free, and its plan known. */
    private void checkNewLine(JsonObject dealer, JsonObject line) {
        plan(line.get("postpaidPlanId").getAsInt());
        String simNumber = line.has("simNumber") && !line.get("simNumber").isJsonNull() ? line.get("simNumber").getAsString() : null;
        JsonObject sim = simNumber == null ? null : sim(simNumber);
        if (sim == null || !"STOCK".equals(sim.get("status").getAsString())) throw new DealerApi.Failure("400", "api.invalid.sim");
        if (!sim.get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) {
            throw new DealerApi.Failure("400", "api.dealer.id.not.matched");
        }
        String msisdn = line.has("msisdn") && !line.get("msisdn").isJsonNull() ? line.get("msisdn").getAsString() : "";
        if (msisdn.isEmpty() || line(msisdn) != null) throw new DealerApi.Failure("400", "api.msisdn.not.available");
    }

    private JsonObject addLine(JsonObject dealer, JsonObject account, JsonObject request, boolean principal, String mainLine, String email) {
        JsonObject plan = plan(request.get("postpaidPlanId").getAsInt());
        JsonObject line = new JsonObject();
        line.addProperty("msisdn", request.get("msisdn").getAsString());
        line.addProperty("planId", plan.get("id").getAsInt());
        line.addProperty("principalLine", principal);
        if (mainLine != null) line.addProperty("mainLineMsisdn", mainLine);
        line.addProperty("simNumber", request.get("simNumber").getAsString());
        line.addProperty("overdueAmount", 0.0);
        line.addProperty("unbilledAmount", 0.0);
        line.addProperty("totalCreditLimit", plan.get("creditLimit").getAsDouble());
        account.getAsJsonArray("lines").add(line);
        JsonObject sim = sim(request.get("simNumber").getAsString());
        sim.addProperty("status", "REGISTERED");
        sim.addProperty("msisdn", request.get("msisdn").getAsString());
        JsonObject t = new JsonObject();
        t.addProperty("msisdn", line.get("msisdn").getAsString());
        t.addProperty("simNumber", line.get("simNumber").getAsString());
        t.addProperty("postpaidPlanId", plan.get("id").getAsInt());
        t.addProperty("lineType", principal ? "PRINCIPAL" : "SUPPLEMENTARY");
        if (mainLine != null) t.addProperty("mainLineMsisdn", mainLine);
        t.addProperty("accountNumber", account.get("accountNumber").getAsString());
        api.record(dealer, "POSTPAID_SIM_REG", t);
        JsonObject resp = new JsonObject();
        resp.addProperty("emailAddr", email);
        resp.addProperty("status", "SUCCESS");
        resp.addProperty("remarks", principal ? "Principal line" : "Supplementary line of " + mainLine);
        resp.addProperty("postpaidPlan", plan.get("title").getAsString());
        resp.addProperty("msisdn", line.get("msisdn").getAsString());
        resp.addProperty("simNumber", line.get("simNumber").getAsString());
        resp.addProperty("transDate", now());
        resp.addProperty("planType", principal ? "PRINCIPAL" : "SUPPLEMENTARY");
        return resp;
    }

    private static void checkPassword(JsonObject dealer, String password) {
        if (password == null || !password.equals(dealer.get("transactionPassword").getAsString())) {
            throw new DealerApi.Failure("400", "api.postpaid.password.fail");
        }
    }

    private static void debit(JsonObject dealer, double amount) {
        double balance = dealer.has("eReloadBalance") ? dealer.get("eReloadBalance").getAsDouble() : 0;
        if (amount > balance) throw new DealerApi.Failure("400", "api.insufficient.dealer.balance");
        dealer.addProperty("eReloadBalance", round(balance - amount));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}

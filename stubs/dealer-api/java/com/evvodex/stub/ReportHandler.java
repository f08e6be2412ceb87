/*
 * Stub backend: reports and the advisor (legend) area, computed from the recorded transactions (state
 * "transactions": what the other handlers record, plus seeded past ones): the reporting dashboard counts and
 * per-type summaries for a date range, a subscriber's figures, the advisor summary by month (own and tier one),
 * its TTA PDF, the dealer hierarchy with revenues, the monthly incentive with its documents, and the wheel of
 * fortune (help text and its two small pages).
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class ReportHandler {

    /** Report keys of the dashboard (the app's reportingType_array). */
    static final String SIM_REG = "simRegistrationTotal", PORT_IN = "portInTotal", SIM_REP = "simReplacementTotal",
            TOP_UP = "topUpAmount", SUBSCRIPTION = "subscriptionTotal", CHURN = "churnTotal", PORT_OUT = "portOutTotal",
            SUBSCRIBERS = "subscriberTotal", ONLINE_SHOP = "onlineShop";

    /** Tier-one incentive rule shown by the app's incentive info: 2 % of tier one's revenue, at most RM600. */
    static final BigDecimal TTL_RATE = new BigDecimal("0.02"), TTL_CAP = new BigDecimal("600");

    private final DealerApi api;

    ReportHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/report", call -> {
            JsonObject dealer = call.dealer();
            String type = call.query.get("type");
            long[] range = range(call);
            JsonObject reply = DealerApi.ok();
            if (SUBSCRIBERS.equals(type)) {
                reply.addProperty(type, subscribers(dealer, range).size());
            } else if (kindOf(type)) {
                List<JsonObject> list = transactions(id(dealer), type, range);
                reply.addProperty(type, TOP_UP.equals(type) ? sum(list).intValue() : list.size());
            } else {
                throw new DealerApi.Failure("400", "api.report.type.invalid");
            }
            return reply;
        });
        api.route("GET", "/api/dealer/reportSummary", call -> {
            JsonObject dealer = call.dealer();
            String type = call.query.get("type");
            long[] range = range(call);
            if (!kindOf(type) && !SUBSCRIBERS.equals(type)) throw new DealerApi.Failure("400", "api.report.type.invalid");
            List<JsonObject> list = SUBSCRIBERS.equals(type) ? new ArrayList<>(subscribers(dealer, range).values())
                    : transactions(id(dealer), type, range);
            boolean amounts = TOP_UP.equals(type);
            // By status and by day: counts, or amounts for top-up.
            Map<String, BigDecimal> byStatus = new LinkedHashMap<>();
            Map<String, BigDecimal> byDay = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (JsonObject t : list) {
                BigDecimal v = amounts ? amount(t) : BigDecimal.ONE;
                byStatus.merge(status(t), v, BigDecimal::add);
                byDay.merge(day.format(new Date(t.get("createdDate").getAsLong())), v, BigDecimal::add);
            }
            JsonObject reply = DealerApi.ok();
            reply.addProperty("total", amounts ? sum(list).intValue() : list.size());
            reply.add("summaryStatusList", pairs(byStatus, amounts));
            reply.add("summaryDetailList", pairs(byDay, amounts));
            return reply;
        });
        api.route("GET", "/api/dealer/report/subscriber/([^/]+)", call -> {
            JsonObject dealer = call.dealer();
            String msisdn = call.path.group(1);
            long[] range = range(call);
            JsonObject reply = DealerApi.ok();
            JsonArray details = new JsonArray();
            // Only the dealer's own subscribers (lines it registered or ported in) are answered.
            if (subscribers(dealer, new long[]{Long.MIN_VALUE, Long.MAX_VALUE}).containsKey(number(msisdn))) {
                BigDecimal credits = BigDecimal.ZERO, debits = BigDecimal.ZERO, data = BigDecimal.ZERO,
                        voice = BigDecimal.ZERO, sms = BigDecimal.ZERO;
                for (JsonObject t : all()) {
                    if (!number(text(t, "msisdn")).equals(number(msisdn)) || !in(t, range)) continue;
                    String kind = kind(text(t, "type"));
                    if (TOP_UP.equals(kind)) credits = credits.add(amount(t));
                    else if (SUBSCRIPTION.equals(kind)) debits = debits.add(amount(t));
                }
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                JsonArray usage = api.state.getAsJsonArray("subscriberUsage");
                if (usage != null) for (JsonElement e : usage) {
                    JsonObject u = e.getAsJsonObject();
                    if (!number(text(u, "msisdn")).equals(number(msisdn))) continue;
                    long at = day.parse(text(u, "date")).getTime();
                    if (at < range[0] || at >= range[1]) continue;
                    data = data.add(u.get("dataMb").getAsBigDecimal());
                    voice = voice.add(u.get("voiceMin").getAsBigDecimal());
                    sms = sms.add(u.get("sms").getAsBigDecimal());
                }
                details.add(pair("creditsAmt", "RM" + money(credits)));
                details.add(pair("debitsAmt", "RM" + money(debits)));
                details.add(pair("dataAmt", data.toPlainString() + " MB"));
                details.add(pair("voiceAmt", voice.toPlainString() + " min"));
                details.add(pair("smsAmt", sms.toPlainString()));
            }
            reply.add("summaryDetailList", details);
            return reply;
        });
        api.route("GET", "/api/dealer/summary/([^/]+)", call -> {
            call.dealer();
            JsonObject of = api.dealer(call.path.group(1));
            if (of == null) throw new DealerApi.Failure("404", "api.dealer.not.found");
            return advisorSummary(of);
        });
        api.route("GET", "/api/dealer/ttaPdf/([^/]+)/(\\d{4}-\\d{2})", call -> {
            call.dealer();
            JsonObject of = api.dealer(call.path.group(1));
            if (of == null) throw new DealerApi.Failure("404", "api.dealer.not.found");
            JsonObject reply = DealerApi.ok();
            reply.addProperty("pdfUrl", api.url() + "/files/tta/" + id(of) + "/" + call.path.group(2) + ".pdf");
            return reply;
        });
        api.route("GET", "/files/tta/([^/]+)/(\\d{4}-\\d{2})\\.pdf", call -> {
            JsonObject of = api.dealer(call.path.group(1));
            if (of == null) throw new DealerApi.Failure("404", "api.not.found");
            String period = call.path.group(2);
            long[] month = month(period);
            List<String> lines = new ArrayList<>();
            lines.add("TTA statement " + id(of) + " " + period);
            lines.add("Own revenue: RM" + money(revenue(id(of), month)));
            lines.add("Tier one revenue: RM" + money(downlineRevenue(of, month)));
            lines.add("TTL incentive: RM" + money(ttl(of, month)));
            return new DealerApi.Raw("application/pdf", pdf(lines));
        });
        api.route("GET", "/api/dealer/hierarchy/([^/]+)", call -> {
            call.dealer();
            JsonObject of = api.dealer(call.path.group(1));
            if (of == null) throw new DealerApi.Failure("404", "api.dealer.not.found");
            long[] all = {Long.MIN_VALUE, Long.MAX_VALUE};
            JsonArray codes = new JsonArray();
            JsonArray revenues = new JsonArray();
            for (JsonObject d : downlines(of)) {
                codes.add(id(d));
                JsonObject r = new JsonObject();
                r.addProperty("dealerCode", id(d));
                r.addProperty("totalAmount", revenue(id(d), all));
                revenues.add(r);
            }
            JsonObject own = new JsonObject();
            own.addProperty("dealerCode", id(of));
            own.addProperty("totalAmount", revenue(id(of), all));
            JsonObject reply = DealerApi.ok();
            reply.add("dealerDownline", codes);
            reply.add("dealerDownlineRevenueList", revenues);
            reply.add("ownRevenue", own);
            return reply;
        });
        api.route("GET", "/api/dealer/incentive", call -> {
            JsonObject dealer = call.dealer();
            String period = call.query.get("period");
            if (period == null || !period.matches("\\d{4}-\\d{2}")) throw new DealerApi.Failure("400", "api.incentive.period.invalid");
            return incentive(dealer, period, "true".equals(call.query.get("getXiusPdf")));
        });
        api.route("GET", "/files/incentive/([^/]+)/(\\d{4}-\\d{2})/(invoice|report|ttl)\\.pdf", call -> {
            JsonObject of = api.dealer(call.path.group(1));
            if (of == null) throw new DealerApi.Failure("404", "api.not.found");
            JsonObject inc = incentive(of, call.path.group(2), false);
            List<String> lines = new ArrayList<>();
            lines.add("Incentive " + call.path.group(3) + " " + id(of) + " " + call.path.group(2));
            for (String k : new String[]{"awrAmount", "mnpAmount", "dataPlanAmount", "perpetualAmount", "mlmIncentiveAmount"}) {
                if (inc.has(k)) lines.add(k + ": RM" + money(inc.get(k).getAsBigDecimal()));
            }
            lines.add("Total: RM" + money(inc.get("totalAmount").getAsBigDecimal()));
            return new DealerApi.Raw("application/pdf", pdf(lines));
        });
        api.route("GET", "/files/legend/([a-z_]+)\\.pdf", call -> {
            // The legend programme's documents (settings dealer.legend_*).
            JsonObject doc = api.state.getAsJsonObject("legendDocuments").getAsJsonObject(call.path.group(1));
            if (doc == null) throw new DealerApi.Failure("404", "api.not.found");
            List<String> lines = new ArrayList<>();
            for (JsonElement e : doc.getAsJsonArray("lines")) lines.add(e.getAsString());
            return new DealerApi.Raw("application/pdf", pdf(lines));
        });
        api.route("GET", "/api/fortune/help", call -> {
            call.dealer();
            JsonObject reply = DealerApi.ok();
            reply.addProperty("helpDesc", api.state.getAsJsonObject("fortune").get("helpDesc").getAsString());
            return reply;
        });
        api.route("GET", "/wheel2/index.html", call -> {
            JsonObject dealer = pageDealer(call);
            long[] month = month(new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()));
            // One chance per subscription and per activation (SIM registration) of this month.
            int data = transactions(id(dealer), SUBSCRIPTION, month).size();
            int simcard = transactions(id(dealer), SIM_REG, month).size();
            return page("Wheel of Fortune",
                    "<p>Chances this month: " + data + " data, " + simcard + " SIM card.</p>"
                            + "<p><a id=\"subscription\" href=\"ttwheelspin:subscription\">Spin for subscriptions</a></p>"
                            + "<p><a id=\"activation\" href=\"ttwheelspin:activation\">Spin for activations</a></p>");
        });
        api.route("GET", "/wheel2/pages/wheel_of_fortune/index.html", call -> {
            pageDealer(call);
            String type = call.query.get("type");
            if (!"data".equals(type) && !"simcard".equals(type)) throw new DealerApi.Failure("400", "api.fortune.type.invalid");
            StringBuilder prizes = new StringBuilder("<ul>");
            for (JsonElement e : api.state.getAsJsonObject("fortune").getAsJsonObject("prizes").getAsJsonArray(type)) {
                prizes.append("<li>").append(e.getAsString()).append("</li>");
            }
            return page("Wheel of Fortune: " + type, prizes + "</ul><p><a id=\"close\" href=\"ttwheelclose:\">Close</a></p>");
        });
    }

    // MARK: transactions

    private List<JsonObject> all() {
        List<JsonObject> list = new ArrayList<>();
        synchronized (api.state) {
            for (JsonElement e : api.state.getAsJsonArray("transactions")) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The report key of a recorded transaction type (e.g. "SIM_REGISTRATION", "POSTPAID_SIM_REG"), or null. */
    static String kind(String type) {
        if (type == null) return null;
        String t = type.toUpperCase(Locale.US).replaceAll("[^A-Z]", "");
        if (t.contains("REPLACEMENT")) return SIM_REP;
        if (t.contains("PORTIN")) return PORT_IN;
        if (t.contains("PORTOUT")) return PORT_OUT;
        if (t.contains("CHURN")) return CHURN;
        if (t.contains("SIMREG")) return SIM_REG;
        if (t.contains("TOPUP")) return TOP_UP;
        if (t.contains("SUBSCRIPTION")) return SUBSCRIPTION;
        if (t.contains("SHOP") || t.equals("ORDER")) return ONLINE_SHOP;
        return null;
    }

    private static boolean kindOf(String key) {
        return SIM_REG.equals(key) || PORT_IN.equals(key) || SIM_REP.equals(key) || TOP_UP.equals(key)
                || SUBSCRIPTION.equals(key) || CHURN.equals(key) || PORT_OUT.equals(key);
    }

    /** The dealer's transactions of one report key within [from, to). */
    private List<JsonObject> transactions(String dealerId, String key, long[] range) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : all()) {
            if (dealerId.equalsIgnoreCase(text(t, "dealerId")) && key.equals(kind(text(t, "type"))) && in(t, range)) list.add(t);
        }
        return list;
    }

    /** The dealer's subscribers: lines registered or ported in (not failed) within the range and not churned or ported out since. */
    private Map<String, JsonObject> subscribers(JsonObject dealer, long[] range) {
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        Set<String> gone = new LinkedHashSet<>();
        for (JsonObject t : all()) {
            if (!id(dealer).equalsIgnoreCase(text(t, "dealerId")) || text(t, "msisdn") == null) continue;
            String kind = kind(text(t, "type"));
            if ((SIM_REG.equals(kind) || PORT_IN.equals(kind)) && in(t, range) && !"Failed".equals(status(t))) lines.put(number(text(t, "msisdn")), t);
            else if (CHURN.equals(kind) || PORT_OUT.equals(kind)) gone.add(number(text(t, "msisdn")));
        }
        lines.keySet().removeAll(gone);
        return lines;
    }

    private static boolean in(JsonObject t, long[] range) {
        long at = t.get("createdDate").getAsLong();
        return at >= range[0] && at < range[1];
    }

    /** "from"/"to" (yyyy-MM-dd, both days included) as [start, end) in ms; no range without them. */
    private static long[] range(DealerApi.Call call) throws ParseException {
        String from = call.query.get("from"), to = call.query.get("to");
        if (from == null || to == null) return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setLenient(false);
        Calendar end = Calendar.getInstance();
        end.setTime(day.parse(to));
        end.add(Calendar.DATE, 1);
        return new long[]{day.parse(from).getTime(), end.getTimeInMillis()};
    }

    /** A "yyyy-MM" period as [start, end) in ms. */
    private static long[] month(String period) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM", Locale.US).parse(period));
        long start = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return new long[]{start, c.getTimeInMillis()};
    }

    private static String status(JsonObject t) {
        String s = text(t, "status");
        if (s == null) return "Successful";
        s = s.toLowerCase(Locale.US);
        return s.equals("success") ? "Successful" : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static BigDecimal amount(JsonObject t) {
        String a = text(t, "amount");
        return a == null || a.isEmpty() ? BigDecimal.ZERO : new BigDecimal(a.replace(",", ""));
    }

    private static BigDecimal sum(List<JsonObject> list) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject t : list) s = s.add(amount(t));
        return s;
    }

    /** A number as dialled locally ("0123456789") whether written with the country code or not. */
    private static String number(String msisdn) {
        if (msisdn == null) return "";
        String d = msisdn.replaceAll("\\D", "");
        return d.startsWith("60") ? d.substring(1) : d;
    }

    // MARK: advisor

    private List<JsonObject> downlines(JsonObject of) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : api.state.getAsJsonArray("dealers")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("upline") && !d.get("upline").isJsonNull() && d.get("upline").getAsString().equalsIgnoreCase(id(of))) list.add(d);
        }
        return list;
    }

    /** Sales revenue: top-up, subscription and online-shop amounts. */
    private BigDecimal revenue(String dealerId, long[] range) {
        return sum(transactions(dealerId, TOP_UP, range)).add(sum(transactions(dealerId, SUBSCRIPTION, range)))
                .add(sum(transactions(dealerId, ONLINE_SHOP, range)));
    }

    private BigDecimal downlineRevenue(JsonObject of, long[] range) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject d : downlines(of)) s = s.add(revenue(id(d), range));
        return s;
    }

    /** The TTL (tier-one) incentive of a month. */
    private BigDecimal ttl(JsonObject of, long[] month) {
        return downlineRevenue(of, month).multiply(TTL_RATE).min(TTL_CAP).setScale(2, RoundingMode.HALF_UP);
    }

    /** Seeded incentive of the dealer for the period (state "incentives"), or null. */
    private JsonObject seededIncentive(JsonObject of, String period) {
        JsonArray list = api.state.getAsJsonArray("incentives");
        if (list != null) for (JsonElement e : list) {
            JsonObject i = e.getAsJsonObject();
            if (id(of).equalsIgnoreCase(text(i, "dealerId")) && period.equals(text(i, "period"))) return i;
        }
        return null;
    }

    private JsonObject advisorSummary(JsonObject of) throws ParseException {
        // Months: every month in which the dealer or its tier one recorded a sale, or the current month.
        SimpleDateFormat ym = new SimpleDateFormat("yyyy-MM", Locale.US);
        Set<String> ids = new LinkedHashSet<>();
        ids.add(id(of).toUpperCase(Locale.US));
        for (JsonObject d : downlines(of)) ids.add(id(d).toUpperCase(Locale.US));
        TreeSet<String> periods = new TreeSet<>();
        for (JsonObject t : all()) {
            if (ids.contains(String.valueOf(text(t, "dealerId")).toUpperCase(Locale.US)) && kind(text(t, "type")) != null)
                periods.add(ym.format(new Date(t.get("createdDate").getAsLong())));
        }
        if (periods.isEmpty()) periods.add(ym.format(new Date()));
        JsonObject reply = DealerApi.ok();
        JsonObject profile = new JsonObject();
        profile.addProperty("dealerCode", id(of));
        profile.addProperty("name", (text(of, "firstName") + " " + text(of, "lastName")).trim());
        profile.addProperty("companyName", text(of, "companyName"));
        profile.addProperty("email", text(of, "email"));
        profile.addProperty("contactNo", text(of, "contactNo"));
        profile.addProperty("role", text(of, "role"));
        reply.add("profile", profile);
        String[][] lists = {{"simRegistration", SIM_REG}, {"simReplacement", SIM_REP}, {"portIn", PORT_IN},
                {"topup", TOP_UP}, {"subscription", SUBSCRIPTION}, {"onlineShop", ONLINE_SHOP}, {"revenue", null}, {"incentive", null}};
        for (String[] l : lists) {
            JsonArray items = new JsonArray();
            for (String period : periods) {
                long[] month = month(period);
                JsonObject item = new JsonObject();
                item.addProperty("period", period);
                item.add("own", figure(of, l[0], l[1], month, false));
                item.add("downline", figure(of, l[0], l[1], month, true));
                items.add(item);
            }
            reply.add(l[0], items);
        }
        return reply;
    }

    /** {count, totalAmount} of one list for the dealer itself, or summed over its tier one. */
    private JsonObject figure(JsonObject of, String list, String key, long[] month, boolean downline) {
        List<JsonObject> dealers = new ArrayList<>();
        if (downline) dealers.addAll(downlines(of));
        else dealers.add(of);
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : dealers) {
            if (key != null) {
                List<JsonObject> ts = transactions(id(d), key, month);
                count += ts.size();
                total = total.add(sum(ts));
            } else if (list.equals("revenue")) {
                total = total.add(revenue(id(d), month));
            } else {
                JsonObject inc = incentive(d, new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(month[0])), false);
                total = total.add(inc.get("totalAmount").getAsBigDecimal());
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("count", count);
        f.addProperty("totalAmount", total);
        return f;
    }

    /** The month's incentive: the seeded amounts plus the TTL incentive on tier one's revenue; documents on request. */
    private JsonObject incentive(JsonObject of, String period, boolean documents) {
        JsonObject reply = DealerApi.ok();
        BigDecimal total = BigDecimal.ZERO;
        JsonObject seeded = seededIncentive(of, period);
        if (seeded != null) for (String k : new String[]{"awrAmount", "mnpAmount", "dataPlanAmount", "perpetualAmount"}) {
            if (!seeded.has(k)) continue;
            reply.add(k, seeded.get(k));
            total = total.add(seeded.get(k).getAsBigDecimal());
        }
        try {
            BigDecimal ttl = downlines(of).isEmpty() ? null : ttl(of, month(period));
            if (ttl != null && ttl.signum() > 0) {
                reply.addProperty("mlmIncentiveAmount", ttl);
                total = total.add(ttl);
            }
        } catch (ParseException e) {
            throw new DealerApi.Failure("400", "api.incentive.period.invalid");
        }
        reply.addProperty("totalAmount", total);
        if (documents && total.signum() > 0) {
            String base = api.url() + "/files/incentive/" + id(of) + "/" + period + "/";
            reply.addProperty("incentivePdfUrl", base + "invoice.pdf");
            reply.addProperty("consolidatedPdfUrl", base + "report.pdf");
            if (reply.has("mlmIncentiveAmount")) reply.addProperty("mlmPdfUrl", base + "ttl.pdf");
        }
        return reply;
    }

    // MARK: pages and files

    /** The dealer of a wheel page, by its apiKey query (the WebView sends no APIKEY header). */
    private JsonObject pageDealer(DealerApi.Call call) {
        String id = call.query.get("apiKey") == null ? null : api.sessions.get(call.query.get("apiKey"));
        if (id == null) throw new DealerApi.Failure("401", "api.session.auth.fail");
        return api.dealer(id);
    }

    private static DealerApi.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new DealerApi.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF with the lines as text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // MARK: helpers

    private static JsonArray pairs(Map<String, BigDecimal> map, boolean amounts) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : map.entrySet())
            a.add(pair(e.getKey(), amounts ? "RM" + money(e.getValue()) : e.getValue().toPlainString()));
        return a;
    }

    private static JsonObject pair(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String id(JsonObject dealer) {
        return dealer.get("dealerId").getAsString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

package br.com.velrerix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.time.DateUtils;

public class DateHelper {

    private static final Locale LOCALE = new Locale("pt", "BR");

    /** Index 0 is the whole year (the month spinner's first item); 1 to 12 are the months. */
    public static String[] monthNames = {"Todos", "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
            "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};

    /** Index 0 is Sunday, as Calendar.DAY_OF_WEEK - 1. */
    public static String[] weekdayNames = {"Domingo", "Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado"};

    public static String formatDate(Date date, String pattern) {
        // A new formatter on each call. Month and weekday names come out in Portuguese.
        return new SimpleDateFormat(pattern, LOCALE).format(date);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Calendar parseCalendar(String text, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Lenient parsing: out-of-range fields roll over instead of failing, and text after
            // the matched part is ignored.
            calendar.setTime(new SimpleDateFormat(pattern, LOCALE).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from start to end (today to tomorrow is 1, whatever the hours); negative when
     * end is before start.
     */
    public static long daysBetween(Date start, Date end) {
        long ms = DateUtils.truncate(end, Calendar.DATE).getTime() - DateUtils.truncate(start, Calendar.DATE).getTime();
        // Both ends are cut to midnight first. Rounding absorbs a 23- or 25-hour day at a
        // daylight-saving change, which would otherwise truncate to a count one too low.
        return Math.round(ms / (double) DateUtils.MILLIS_PER_DAY);
    }

    public static int getAge(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age goes up only on the birthday itself. Someone born on 29 February turns a year
        // older on 1 March in other years.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}

package app.listener;

/** A tap on a list item: (position, title or name, list type, status type, id, extra). */
public interface StatusClickListener {
    void onItemClick(int position, String title, String type, String statusType, String id, String extra);
}

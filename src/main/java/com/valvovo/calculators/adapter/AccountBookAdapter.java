/*
 * Supplies a RecyclerView with one row for each book name, followed by a single trailing add row.
 * The view type picks the layout for each row. Binding wires each book row's name tap, top-image
 * tap and long press to listeners built from the adapter and the row index. The add row gets one
 * add handler.
 */
package com.valvovo.calculators.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovo.calculators.split.R;

import java.util.ArrayList;

public class AccountBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BookActionListener listener;
    public ArrayList<String> books;
    public Context context;
    /**
     * These are view type ids: 0 for book rows and 1 for the single add row at the end.
     */
    public int TYPE_BOOK = 0;
    public int TYPE_ADD = 1;

    public interface BookActionListener {
    }

    public AccountBookAdapter(Context context, ArrayList<String> books, BookActionListener bookActionListener) {
        this.context = context;
        this.books = books;
        this.listener = bookActionListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // There is one extra item for the add row: three books give four items, with positions 0
        // to 2 as books and position 3 as the add row.
        return this.books.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only the position equal to books.size() is the add row; every smaller position is a
        // book.
        return position == this.books.size() ? this.TYPE_ADD : this.TYPE_BOOK;
    }

    @SuppressLint({"SetTextI18n"})
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position argument, decides which binding runs.
        if (holder instanceof BookItemViewHolder) {
            BookItemViewHolder bookItemViewHolder = (BookItemViewHolder) holder;
            // The holder's adapter position is used instead of the position argument. The
            // listeners below keep the index captured here until the row is bound again.
            String bookname = this.books.get(holder.getAdapterPosition());
            int mPosition = bookItemViewHolder.getAdapterPosition();
            bookItemViewHolder.bookNameView.setText(bookname);
            bookItemViewHolder.bookNameView.setOnClickListener(new EditBookClickListener(this, mPosition));
            bookItemViewHolder.bookTopView.setOnClickListener(new SelectBookClickListener(this, mPosition));
            bookItemViewHolder.bookTopView.setOnLongClickListener(new BookItemLongClickListener(this, mPosition, bookItemViewHolder));
            return;
        }
        // Any holder that is not a book row is treated as the add row, which matches the two types
        // that onCreateViewHolder creates.
        AddBookItemViewHolder bookItemViewHolder2 = (AddBookItemViewHolder) holder;
        bookItemViewHolder2.itemView.setOnClickListener(new AddBookClickListener(this));
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_BOOK inflates the add-book layout.
        if (viewType == this.TYPE_BOOK) {
            return new BookItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_the_book, parent, false));
        }
        return new AddBookItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_add_book, parent, false));
    }

    public class BookItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView bookTopView;
        public TextView bookNameView;
        public ImageView deleteView;

        public BookItemViewHolder(View itemView) {
            super(itemView);
            this.bookTopView = itemView.findViewById(R.id.book_top);
            this.bookNameView = itemView.findViewById(R.id.book_name);
            this.deleteView = itemView.findViewById(R.id.delet);
        }
    }

    public class AddBookItemViewHolder extends RecyclerView.ViewHolder {
        public AddBookItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

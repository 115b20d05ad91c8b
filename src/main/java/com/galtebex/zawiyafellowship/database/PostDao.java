/*
 * Room data access for the Post table. insert overwrites a conflicting row instead of failing.
 * delete removes the matching row. The queries read every row, or a single row by id.
 */
package com.galtebex.zawiyafellowship.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galtebex.zawiyafellowship.response.model.Post;

import java.util.List;

@Dao
public interface PostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Post post);

    @Delete
    void delete(Post post);

    @Query("SELECT * FROM Post")
    List<Post> getAll();

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM Post WHERE id = :id")
    Post getPostById(int id);
}

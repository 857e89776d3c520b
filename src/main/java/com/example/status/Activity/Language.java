package com.example.status.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Language extends AppCompatActivity {
}
